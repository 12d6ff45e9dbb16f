/*
 * On start the application stores itself in instance, then fetches the app config and copies its
 * switches into MMKVConsts; the failure callback is empty, so a failed request changes nothing.
 */
package com.tellerel.core

import com.elvonex.core.CoreApplication
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.requests.AppRequest

class MyApplication : CoreApplication() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        // The screens read these switches (phone login, live rooms); the config sets them once a start.
        AppRequest.appConfig({
            // A switch is on only when the server sends exactly 1, so 0 and 2 both store false.
            MMKVConsts.qqLogin = it.qq_login == 1
            MMKVConsts.wxLogin = it.wx_login == 1
            MMKVConsts.imOpen = it.im_open == 1
            MMKVConsts.languageConfig = it.language_config.toString()
        }, {})
    }

    companion object {
        lateinit var instance: MyApplication
    }
}
