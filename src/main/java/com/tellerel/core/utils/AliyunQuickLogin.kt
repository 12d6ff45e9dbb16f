/*
 * Runs a phone-number one-tap login through the gateway auth SDK's PhoneNumberAuthHelper, which
 * lives in the companion object and so is shared by every AliyunQuickLogin. init must run first:
 * it requests permissions, creates the helper with a listener that records environment failure in
 * sdkAvailable, and checks the environment. configLoginTokenPort styles the auth page, and
 * getLoginToken opens it and waits for a token. getResultWithToken posts that token to the server,
 * whose answer either stores the uid and finishes the activity or leads to loginFailed. Every
 * failure path ends in fullQuitLoginPage, which closes the page and detaches the listener.
 */
package com.tellerel.core.utils

import android.Manifest
import android.app.AlertDialog
import android.app.Activity
import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Build
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.JSONValidator
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.setConstUid
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.activities.ModifPasswordActivity
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.rxlife.coroutine.RxLifeScope
import org.jetbrains.anko.startActivity
import rxhttp.awaitResult
import rxhttp.toClass
import rxhttp.wrapper.param.RxHttp

class AliyunQuickLogin {

    /**
     * Holds the listener installed by getLoginToken; each call replaces it.
     */
    private var mTokenResultListener: TokenResultListener? = null

    companion object {
        internal val TAG = AliyunQuickLogin::class.java.simpleName
        private var operationToken: String? = null
        /**
         * Cleared by the init listener when the environment check fails; nothing here sets it back
         * to true.
         */
        var sdkAvailable = true
        private const val accessSecret = "YOUR_ALIYUN_AUTH_SDK_SECRET"
        /**
         * Set only by init; every other method dereferences it with !!, so calling them before
         * init throws a NullPointerException.
         */
        internal var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    }


    fun init(activity: Activity) {
        // Runtime permissions exist only from API 23, so older devices skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.checkAndRequestPermissions(
                activity,
                10001,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE
            )
        }


        mPhoneNumberAuthHelper =
            PhoneNumberAuthHelper.getInstance(
                activity,
                object : TokenResultListener {

                    override fun onTokenSuccess(s: String) {
                        try {
                            val tokenRet = TokenRet.fromJson(s)
                            // Only a result whose code equals "600024" starts a pre-fetch, with a
                            // timeout of 5000.
                            if ("600024" == tokenRet.code) {
                                accelerateLoginPage(5000)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }

                    }

                    override fun onTokenFailed(s: String) {
                        sdkAvailable = false
                        Log.e(TAG, "checkEnvAvailable：$s")
                    }

                })
        mPhoneNumberAuthHelper!!.let {
            it.reporter.setLoggerEnable(true)
            it.setAuthSDKInfo(accessSecret)
            // The outcome arrives in the listener passed to getInstance above.
            it.checkEnvAvailable(2)
        }
    }

    fun getResultWithToken(token: String, activity: Activity) {
        // Kept in the companion, so it survives across instances.
        operationToken = token
        RxLifeScope().launch {
            RxHttp.postForm(GlobalConsts.aliyunOneKeyLoginUrl)
                .add("access_token", token)
                .toClass<String>()
                .awaitResult finish@ {
                    // The body is rejected when it is empty or the literal text "null", before any
                    // JSON parsing is tried.
                    if (it == "null" || TextUtils.isEmpty(it)) {
                        return@finish loginFailed(activity)
                    }
                    // Validating first keeps parseObject from throwing on a malformed body.
                    if (!JSONValidator.from(it).validate()) {
                        return@finish loginFailed(activity)
                    }
                    val resultObject = JSONObject.parseObject(it)
                    val code = resultObject.getInteger("code")
                    // Only a code of exactly 1 counts as success; a missing or other value goes to
                    // loginFailed.
                    if (code==null || code != 1) {
                        return@finish loginFailed(activity)
                    }
                    // A msg matching this fixed text is what later triggers the password dialog
                    // instead of an immediate finish.
                    val isRegResult = "注册成功" == resultObject.getString("msg")
                    var passwd: String? = ""
                    // data is optional. Without it the uid is not set and passwd stays "", so the
                    // dialog would show an empty password.
                    if (resultObject.getJSONObject("data") != null) {
                        val token = resultObject.getJSONObject("data").getString("token")
                        setConstUid(token ?: "")
                        passwd = resultObject.getJSONObject("data").getString("passwd")
                        passwd = passwd ?: ""
                    }
                    // All UI work, including the login event, is posted to the activity's UI
                    // thread.
                    activity.runOnUiThread {
                        LiveEventBus.get<Boolean>("login").post(true)
                        if (isRegResult) {
                            AlertDialog.Builder(activity)
                                .setTitle(R.string.tips)
                                .setMessage(String.format("您的密码为%s，为保证您的账号安全，请前往 [我的]-[安全中心] 修改密码", passwd))
                                .setCancelable(false)
                                .setNegativeButton(R.string.goNow) { dialog: DialogInterface, which: Int ->
                                    activity.startActivity<ModifPasswordActivity>()
                                    activity.finish()
                                }
                                .setPositiveButton(R.string.goLater) { dialog: DialogInterface, which: Int ->
                                    activity.finish()
                                }
                                .show()
                        } else
                            activity.finish()
                        // Runs after the dialog is shown or the activity is finished, so the auth
                        // page is closed in both branches.
                        mPhoneNumberAuthHelper!!.quitLoginPage()
                    }
                }
                .onFailure { loginFailed(activity) }
        }
    }

    /** A failed or refused answer closes the login page and its loading, and says so. */
    private fun loginFailed(activity: Activity) = activity.runOnUiThread {
        fullQuitLoginPage()
        "一键登录失败，请使用其他登录方式".toast()
    }


    /**
     * Order matters: the loading is hidden, then the page is closed, then the listener is detached
     * so later SDK callbacks reach no stale listener. It is also called from getLoginToken's
     * failure path.
     */
    internal fun fullQuitLoginPage() {
        mPhoneNumberAuthHelper!!.hideLoginLoading()
        mPhoneNumberAuthHelper!!.quitLoginPage()
        mPhoneNumberAuthHelper!!.setAuthListener(null)
    }

    /**
     * The listener only logs the outcome; a failed pre-fetch does not change sdkAvailable or stop
     * a later getLoginToken.
     */
    fun accelerateLoginPage(timeout: Int) {
        mPhoneNumberAuthHelper!!.accelerateLoginPage(
            timeout,
            object : PreLoginResultListener {
                override fun onTokenSuccess(s: String) {
                    Log.e(TAG, "预取号成功: $s")
                }

                override fun onTokenFailed(s: String, s1: String) {
                    Log.e(TAG, "预取号失败：$s, $s1")
                }


            }
        )
    }

    fun getLoginToken(timeout: Int, activity: Activity) {
        mTokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    // This code is only logged. Only "600000" moves the flow on.
                    if ("600001" == tokenRet.code) {
                        Log.i(TAG, "唤起授权页成功：$s")
                    }
                    if ("600000" == tokenRet.code) {
                        Log.i(TAG, "获取token成功：${tokenRet.code}")
                        getResultWithToken(tokenRet.token, activity)
                        // Detaching the listener after handing off the token means later callbacks
                        // from the page no longer reach this listener.
                        mPhoneNumberAuthHelper!!.setAuthListener(null)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun onTokenFailed(s: String) {
                Log.e(TAG, "获取token失败：$s")
                try {
                    val tokenRet = TokenRet.fromJson(s)
                    // No toast is shown for the two excluded codes. When the JSON cannot be
                    // parsed, the catch skips the toast as well.
                    if ("700000" != tokenRet.code && "700001" != tokenRet.code) {
                        "一键登录失败，请使用其他登录方式".toast()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Sits outside the try, so the page is closed on every failure, parseable or not.
                fullQuitLoginPage()
            }
        }
        // The listener must be attached before the request, or the first callbacks would be
        // missed.
        mPhoneNumberAuthHelper!!.setAuthListener(mTokenResultListener)
        mPhoneNumberAuthHelper!!.getLoginToken(activity, timeout)
    }

    fun configLoginTokenPort(activity: Activity) {
        // Clears any custom XML or view layers registered earlier, so only the config below
        // applies.
        mPhoneNumberAuthHelper!!.removeAuthRegisterXmlConfig()
        mPhoneNumberAuthHelper!!.removeAuthRegisterViewConfig()
        var orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        // Only API 26 exactly gets SCREEN_ORIENTATION_BEHIND; every other level stays portrait.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND
        }

        val barColor = Color.parseColor("#F66A05")
        // With the privacy state false and the checkbox hidden, the agreement box starts unchecked
        // and cannot be seen.
        mPhoneNumberAuthHelper!!.setAuthUIConfig(
            AuthUIConfig.Builder()
                .setAppPrivacyColor(Color.GRAY, Color.parseColor("#002E00"))
                .setPrivacyState(false)
                .setCheckboxHidden(true)
                .setStatusBarColor(Color.TRANSPARENT)
                .setStatusBarUIFlag(View.SYSTEM_UI_FLAG_FULLSCREEN)
                .setNavColor(barColor)
                .setStatusBarColor(barColor)
                .setWebViewStatusBarColor(barColor)
                .setWebNavColor(barColor)
                .setLightColor(true)
                .setAuthPageActIn("in_activity", "out_activity")
                .setAuthPageActOut("in_activity", "out_activity")

                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogoImgPath("logo_new")
                .setLogBtnBackgroundDrawable(
                    AppCompatResources.getDrawable(
                        activity,
                        R.drawable.button_bg
                    )
                )
                .setScreenOrientation(orientation)
                .create()
        )
    }

}
