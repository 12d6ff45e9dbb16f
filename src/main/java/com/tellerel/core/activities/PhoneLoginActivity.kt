/*
 * Phone-number login and registration screen. On creation it may start one-tap login, loads phone
 * codes and wires every control. After an SMS code is requested, SmsResultCallback fills sessionId
 * and isRegister and starts the countdown. btLogin then sends these values with the typed fields
 * to UserRequest.register. QQ and WeChat sign-in go through authListener, which either logs in or
 * routes to password setup. Each success path runs imLogin, posts the "login" event and finishes
 * the activity.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import androidx.core.content.ContextCompat

import com.elvonex.atools.util.getStatusBarHeight
import com.elvonex.atools.util.setMargins
import com.elvonex.core.beans.PhoneCodeBean
import com.elvonex.core.constUid
import com.elvonex.core.dao.GlobalConsts.PRIVACY_PACT
import com.elvonex.core.dao.GlobalConsts.REGISTER_PACT
import com.elvonex.core.dao.GlobalKeys.LINK
import com.elvonex.core.dao.GlobalKeys.TITLE
import com.elvonex.core.dao.MMKVConsts.imOpen
import com.elvonex.core.dao.MMKVConsts.languageConfig
import com.elvonex.core.dao.MMKVConsts.loginbox
import com.elvonex.core.dao.MMKVConsts.qqLogin
import com.elvonex.core.dao.MMKVConsts.uid
import com.elvonex.core.dao.MMKVConsts.wxLogin
import com.elvonex.core.impls.UserImpl
import com.elvonex.core.requests.AppRequest
import com.elvonex.core.requests.LiveRequest
import com.elvonex.core.requests.UserRequest
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.utils.AliyunQuickLogin
import com.tellerel.core.utils.XInstallUtil
import com.tellerel.core.utils.dip
import com.tellerel.core.utils.disableEdit
import com.tellerel.core.utils.enableEdit
import com.tellerel.core.utils.internalStartActivity
import com.tellerel.core.utils.isNotLongScreenDevice
import com.tellerel.core.utils.postUI
import com.tellerel.core.utils.setVisibility
import com.tellerel.core.utils.toast
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import io.github.armcha.autolink.MODE_URL

import kotlinx.android.synthetic.main.activity_phonelogin.*
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class PhoneLoginActivity : BaseActivity() {
    lateinit var beans: ArrayList<PhoneCodeBean>
    /**
     * Set to true by SmsResultCallback when the SMS result reports reg == 0. It decides whether
     * register treats the request as a sign-up and whether XInstallUtil is notified.
     */
    var isRegister = false
    /**
     * Countdown coroutine from startTimer, cancelled in onDestroy.
     */
    private var job: Job? = null

    /**
     * Stays empty until an SMS result arrives, and is sent with the register request.
     */
    var sessionId = ""
    /**
     * Country code sent with the register request, defaulting to +86.
     */
    var phoneCode = "+86"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_phonelogin)
        initUI()
        // One-tap login runs only when the SDK is available and the caller did not pass
        // LOGIN_SWITCH, so switching here from another login screen does not trigger it again.
        // init's environment check clears sdkAvailable when one-tap login cannot run.
        AliyunQuickLogin().init(this)
        if (intent.getStringExtra("LOGIN_SWITCH") == null && AliyunQuickLogin.sdkAvailable) {
            AliyunQuickLogin().apply {
                configLoginTokenPort(this@PhoneLoginActivity)
            }.getLoginToken(5000, this@PhoneLoginActivity)
        }
        // The login button checks the stored loginbox flag rather than the checkbox, so the box
        // starts from that stored value.
        cbloginphone.isChecked = loginbox
        cbloginphone.setOnCheckedChangeListener(LoginBoxCheckedListener)
        // A missing LINK extra becomes an empty string, so backToUrl then does nothing.
        backUrl = intent.getStringExtra(LINK) ?: ""
    }

    private lateinit var backUrl: String

    /**
     * Called only on the QQ/WeChat success paths, just before finish, to reopen the caller's page
     * in BrowserActivity. It is posted to the UI thread because those paths run in request
     * callbacks.
     */
    fun backToUrl() {
        if (backUrl.isNotEmpty())
            postUI {
                startActivity(
                    Intent(this@PhoneLoginActivity, BrowserActivity::class.java).apply {
                        putExtra("url", backUrl)
                    }
                )
            }
    }


    private fun initUI() {
        // The code spinner is shown only when languageConfig holds something other than an empty
        // JSON array.
        if (languageConfig.isNotEmpty() && languageConfig != "[]") {
            spPhoneCode.visibility = View.VISIBLE
        } else {
            spPhoneCode.visibility = View.GONE
        }

        AppRequest.getPhoneCode(PhoneCodeCallback(this))
        tvQQLogin.setVisibility(qqLogin)
        tvWxLogin.setVisibility(wxLogin)

        // Short screens get a 58dp top margin on the logo, while long screens get 88dp plus the
        // status bar height.
        ivLogo.setMargins(
            0,
            if (isNotLongScreenDevice(this)) dip(58)
            else dip(88) + getStatusBarHeight(this),
            0,
            0
        )

        btLogin.setOnClickListener {
            //未勾选Box,弹窗提示
            if (!loginbox) {
                toast(getString(R.string.pleasecheck))
                return@setOnClickListener
            }
            //已勾选登陆
            val phone = etPhone.text.toString().trim()
            val pass = etPassword.text.toString().trim()
            val code = etCode.text.toString().trim()
            val share = etShare.text.toString().trim()
            // One call serves both sign-up and login, with isRegister and sessionId from the last
            // SMS result choosing the mode.
            UserRequest.register(
                phone,
                phoneCode,
                isRegister,
                pass,
                sessionId,
                code,
                share
            ) {
                //注册登录两个都会跳这里
                imLogin()
                LiveEventBus.get<Boolean>("login").post(true)
                // Only a new registration is reported to XInstallUtil.
                if (isRegister) {
                    XInstallUtil.onRegisteredOk(this, uid, false)
                }
                finish()
            }
        }

        tvPact.addAutoLinkMode(MODE_URL)

        // The raw pact URLs are shown as their localized titles wrapped in curly quotes.
        tvPact.addUrlTransformations(
            REGISTER_PACT to "“${getString(R.string.registerAgreement)}”",
            PRIVACY_PACT to "“${getString(R.string.privacyPolicy)}”"
        )
        tvPact.setUrlModeColor(ContextCompat.getColor(this, R.color.colorPrimary))
        // The template receives the two URLs, so the auto-link view can detect and replace them.
        tvPact.text = String.format(getString(R.string.loginPrivacy), REGISTER_PACT, PRIVACY_PACT)
        tvPact.onAutoLinkClick {
            internalStartActivity(
                this@PhoneLoginActivity,
                BrowserActivity::class.java,
                TITLE to it.transformedText.substring(1, it.transformedText.length - 1),
                LINK to it.originalText
            )
        }

        // Switching to another login screen finishes this one, so the back button does not return
        // here.
        tvRegister.setOnClickListener {
            internalStartActivity(this@PhoneLoginActivity, RegisterActivity::class.java)
            finish()
        }

        tvAccountLogin.setOnClickListener {
            internalStartActivity(this@PhoneLoginActivity, LoginActivity::class.java)
            finish()
        }

        //显示密码
        ivShowpass.setOnClickListener {
            showPass()
        }
        //删除
        ivDel.setOnClickListener {
            etPhone.setText("")
        }
        //qq登录
        tvQQLogin.setOnClickListener {
            UMShareAPI.get(this@PhoneLoginActivity)
                .getPlatformInfo(this@PhoneLoginActivity, SHARE_MEDIA.QQ, authListener)
        }
        //wx登录
        tvWxLogin.setOnClickListener {
            UMShareAPI.get(this@PhoneLoginActivity)
                .getPlatformInfo(this@PhoneLoginActivity, SHARE_MEDIA.WEIXIN, authListener)
        }

        //点击获取验证码
        tvGetCode.setOnClickListener(GetCodeClickListener(this))
    }


    /**
     * Used when a QQ (type 1) or WeChat (type 2) account is not registered yet, and passes the
     * platform identifier on as the token.
     */
    fun setPassword(token: String, type: Int) {
        PasswordActivity.start(this, token, type)
    }

    /**
     * QQ is identified by its accessToken and every other platform by uid. checkReg code 1 means
     * the account exists and is logged in directly, while any other code sends the user to
     * password setup.
     */
    var authListener = object : UMAuthListener {
        override fun onComplete(platform: SHARE_MEDIA, action: Int, data: Map<String, String>) {
            if (platform == SHARE_MEDIA.QQ) {
                UserImpl.checkReg(data["accessToken"].toString()) {
                    if (code == 1) {
                        UserImpl.loginByQqWx(data["accessToken"] ?: "", "1", null, null) {
                            if (code == 1) {
                                // The returned user id is stored before imLogin, which may depend
                                // on it.
                                constUid = this.data.toString()
                                imLogin()
                                LiveEventBus.get<Boolean>("login").post(true)
                                backToUrl()
                                finish()
                            } else {
                                toast(message)
                            }
                        }
                    } else {
                        setPassword(data["accessToken"] ?: "", 1)
                    }
                }
            } else {
                UserImpl.checkReg(data["uid"].toString()) {
                    if (code == 1) {
                        UserImpl.loginByQqWx(data["uid"] ?: "", "2", null, null) {
                            if (code == 1) {
                                constUid = this.data.toString()
                                imLogin()
                                LiveEventBus.get<Boolean>("login").post(true)
                                backToUrl()
                                finish()
                            } else {
                                toast(message)
                            }
                        }
                    } else {
                        setPassword(data["uid"] ?: "", 2)
                    }
                }
            }
        }

        override fun onCancel(platform: SHARE_MEDIA, action: Int) {
            toast(getString(R.string.cancelLogin))
        }

        override fun onError(platform: SHARE_MEDIA, action: Int, t: Throwable) {

        }

        override fun onStart(platform: SHARE_MEDIA) {

        }
    }


    /**
     * 显示密码
     */
    private fun showPass() {
        // Any method other than HideReturns, including the initial password masking, counts as
        // hidden, so the first tap reveals the text.
        if (etPassword.transformationMethod != HideReturnsTransformationMethod.getInstance()) {
            //选择状态 显示明文--设置为可见的密码
            etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            ivShowpass.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_login_showpassword
                )
            )
        } else {
            //默认状态显示密码--设置文本 隐藏密码
            etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            ivShowpass.setImageDrawable(
                ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_login_hidepassword
                )
            )
        }
    }

    /**
     * Does nothing unless the imOpen flag is set.
     */
    fun imLogin() {
        if (imOpen) {
            LiveRequest.getLiveUserUid(ImLoginCallback)
        }
    }

    /**
     * Request code 1000 closes this screen only on RESULT_OK. Every other result is forwarded to
     * UMShareAPI so the QQ/WeChat flow can finish and reach authListener.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1000) {
            if (resultCode == Activity.RESULT_OK) {
                finish()
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    // 验证码倒计时，arg1 为剩余秒数
    private val handler = object : Handler() {
        // Handles only what 0. A nonzero arg1 shows the seconds left and locks the phone field and
        // the code button, so the number cannot change while a code is pending. An arg1 of 0
        // restores both.
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                0 -> {
                    if (msg.arg1 == 0) {
                        tvGetCode.text = getString(R.string.getVerifyCode)
                        tvGetCode.setTextColor(
                            ContextCompat.getColor(
                                this@PhoneLoginActivity,
                                R.color.colorPrimary
                            )
                        )
                        tvGetCode.isClickable = true
                        etPhone.enableEdit()
                        ivDel.visibility = View.VISIBLE
                    } else {
                        tvGetCode.text = "${msg.arg1}S"
                        tvGetCode.setTextColor(Color.parseColor("#cccccc"))
                        tvGetCode.isClickable = false
                        etPhone.disableEdit()
                        ivDel.visibility = View.GONE
                    }
                }
            }
        }
    }

    /**
     * Sends arg1 values from 59 down to 0 at one-second gaps. For example, i = 0 sends 59 and i =
     * 59 sends 0, which re-enables the button about 59 seconds after the first message. Messages
     * go through the handler because the coroutine does not run on the main thread.
     */
    fun startTimer() {
        job = GlobalScope.launch {
            for (i in 0..59) {
                handler.sendMessage(Message().apply {
                    what = 0
                    arg1 = 59 - i
                })
                delay(1000)
            }
            cancel()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This stops countdown messages that would otherwise touch views after the activity is
        // destroyed.
        job?.cancel()
    }
}
