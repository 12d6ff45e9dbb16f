// Stand-in for Alibaba's number-auth SDK (com.mobile.auth.gatewayauth.PhoneNumberAuthHelper): one-tap
// login by the SIM's number. No carrier gateway is reachable here: the environment check fails and no
// token comes unless a test or run sets `envAvailable` and `token` (what the carrier would answer).
package com.mobile.auth.gatewayauth

import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

class PhoneNumberAuthHelper private constructor(private var listener: TokenResultListener?) {
    class Reporter { fun setLoggerEnable(v: Boolean) {} }

    val reporter = Reporter()

    private fun reply(code: String, msg: String, token: String = "") =
        JSONObject().put("code", code).put("msg", msg).put("token", token).toString()

    /**
     * The secret and the page calls up to quitLoginPage are ignored here, whereas Alibaba's SDK
     * authenticates the app with the secret and uses the others to configure, hide and close its
     * login page.
     */
    fun setAuthSDKInfo(secret: String) {}
    fun setAuthListener(l: TokenResultListener?) { listener = l }
    fun setAuthUIConfig(c: AuthUIConfig) {}
    fun removeAuthRegisterXmlConfig() {}
    fun removeAuthRegisterViewConfig() {}
    fun hideLoginLoading() {}
    fun quitLoginPage() {}

    fun checkEnvAvailable(type: Int) {
        if (envAvailable) listener?.onTokenSuccess(reply("600024", "终端支持认证"))
        else listener?.onTokenFailed(reply("600008", "移动网络未开启"))
    }

    fun accelerateLoginPage(timeout: Int, l: PreLoginResultListener) {
        if (envAvailable) l.onTokenSuccess(reply("600000", "预取号成功"))
        else l.onTokenFailed("600008", "移动网络未开启")
    }

    /** Shows the page, then answers with the carrier's token, or as a user who closed the page. */
    fun getLoginToken(context: Context, timeout: Int) {
        val l = listener ?: return
        if (!envAvailable) return l.onTokenFailed(reply("600008", "移动网络未开启"))
        l.onTokenSuccess(reply("600001", "唤起授权页成功"))
        Handler(Looper.getMainLooper()).post {
            val t = token
            if (t != null) l.onTokenSuccess(reply("600000", "获取token成功", t))
            else l.onTokenFailed(reply("700000", "用户取消登录"))
        }
    }

    companion object {
        /** Whether the carrier gateway answers; set only by a test or run. */
        @JvmField var envAvailable = false
        /** The token the carrier gives for this SIM; set only by a test or run. */
        @JvmField var token: String? = null
        private var instance: PhoneNumberAuthHelper? = null

        @JvmStatic
        fun getInstance(context: Context, l: TokenResultListener?): PhoneNumberAuthHelper =
            (instance ?: PhoneNumberAuthHelper(l).also { instance = it }).apply { listener = l }
    }
}
