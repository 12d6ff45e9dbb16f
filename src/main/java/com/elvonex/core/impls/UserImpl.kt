/*
 * Login requests whose callbacks run with the whole Code<String> as receiver, so callers read
 * code, data and message themselves. Both are unsigned and carry only member_id and language
 * besides their own parameters.
 */
package com.elvonex.core.impls

import com.elvonex.core.beans.Code
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.requests.appGet
import com.elvonex.core.requests.orError
import com.rxlife.coroutine.RxLifeScope
import rxhttp.Await

object UserImpl {
    /** Code 1 when the QQ/WeChat [token] already has an account. */
    fun checkReg(token: String, listener: Code<String>.() -> Unit) =
        answer(appGet(GlobalConsts.CHECK_REG, false).add("token", token).toClass(), listener)

    /** Logs in with a QQ ([type] "1") or WeChat ("2") token; a new account takes [passwd] and [invite]. Data is the uid. */
    fun loginByQqWx(token: String, type: String, passwd: String?, invite: String?, listener: Code<String>.() -> Unit) =
        answer(appGet(GlobalConsts.LOGIN_QQ_WX, false).add("token", token).add("type", type)
            .add("passwd", passwd).add("invite", invite).toClass(), listener)

    /**
     * No code check happens here: the listener runs for success, for server errors and for network
     * failures alike, the last as code 0 with the exception text.
     */
    private fun answer(call: Await<Code<String>>, listener: Code<String>.() -> Unit) {
        // Because the listener is an extension lambda, inside it code and data refer to the Code
        // instance.
        RxLifeScope().launch { call.orError().await().listener() }
    }
}
