// Stand-in for Umeng's social SDK (com.umeng.socialize.weixin.view.WXCallbackActivity): the screen
// WeChat opens with its reply. No WeChat app calls it here, so it has nothing to hand on and closes.
package com.umeng.socialize.weixin.view

import android.app.Activity
import android.os.Bundle

open class WXCallbackActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
