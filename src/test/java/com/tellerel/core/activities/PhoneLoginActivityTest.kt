/*
 * Exercises PhoneLoginActivity against the local backend. It covers the SMS code button,
 * registration and login by phone, the agreement check, the password eye, the agreement links, QQ
 * and WeChat login, and one-tap carrier login. setUp clears the stored uid and login-box flag and
 * resets the static switches on AliyunQuickLogin, PhoneNumberAuthHelper, UMShareAPI and XInstall.
 * The activity reads these switches as it starts, so a test sets them before open. tearDown resets
 * them again because they are process-wide. Replies and some screen starts arrive after a click
 * returns, hence the Backend.waitFor calls.
 */
package com.tellerel.core.activities

import android.content.Intent
import android.text.Spanned
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.text.style.ClickableSpan
import android.view.View
import com.elvonex.core.dao.GlobalConsts
import com.elvonex.core.dao.GlobalKeys.LINK
import com.elvonex.core.dao.GlobalKeys.TITLE
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.impls.UserImpl
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.tellerel.core.Backend
import com.tellerel.core.R
import com.tellerel.core.utils.AliyunQuickLogin
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.xinstall.XInstall
import com.xinstall.model.XAppData
import kotlinx.android.synthetic.main.activity_phonelogin.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class PhoneLoginActivityTest {
    @Before
    fun setUp() {
        Backend.start()
        MMKVConsts.uid = ""
        MMKVConsts.loginbox = false
        AliyunQuickLogin.sdkAvailable = true
        PhoneNumberAuthHelper.envAvailable = false
        UMShareAPI.answers.clear()
        XInstall.registrations = 0
    }

    @After
    fun tearDown() { // the stand-ins answer "unavailable" again for later tests
        PhoneNumberAuthHelper.envAvailable = false
        UMShareAPI.answers.clear()
        XInstall.installData = null
    }

    private fun open() = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()

    /**
     * Returns only once the activity's sessionId is filled, so the caller can go straight on to
     * entering the code.
     */
    private fun PhoneLoginActivity.askCode(phone: String) {
        etPhone.setText(phone)
        tvGetCode.performClick()
        Backend.waitFor { sessionId.isNotEmpty() }
    }

    /** The next screen started, past the permission requests of the one-tap SDK's init. */
    private fun started(a: PhoneLoginActivity): Intent {
        // Each nextStartedActivity call pops the next recorded intent; intents with no component
        // are passed over until one naming a screen arrives.
        var i: Intent? = null
        Backend.waitFor { i = shadowOf(a).nextStartedActivity; i?.component != null }
        return i!!
    }

    @Test
    fun codeButtonCountsDownAndLocksPhone() {
        val a = open()
        a.askCode(NEW_PHONE)
        // The countdown shows 59S right after the code is sent, and while it runs the button can't
        // be clicked, the phone field can't take focus and its clear icon is gone.
        Backend.waitFor { a.tvGetCode.text == "59S" }
        assertFalse(a.tvGetCode.isClickable)
        assertFalse(a.etPhone.isFocusable)
        assertEquals(View.GONE, a.ivDel.visibility)
    }

    @Test
    fun newNumberRegistersAndIsReportedKnownNumberLogsIn() {
        XInstall.installData = XAppData().apply { channelCode = "c1"; xinstallId = "x1" }
        // A number unlikely to be in the data: 139 plus the last eight digits of nanoTime,
        // zero-padded, so nanoTime 1234567 gives 13901234567.
        val newPhone = "139" + (System.nanoTime() % 100000000).toString().padStart(8, '0')
        // registrations is reset only in setUp, so both passes expect 1: the new number reports
        // its registration and the known number's login adds none.
        for ((phone, reports) in listOf(newPhone to 1, KNOWN_PHONE to 1)) {
            // Cleared before each pass so the assertion below can't be met by the previous pass's
            // login.
            MMKVConsts.uid = ""
            val a = open()
            a.cbloginphone.isChecked = true
            a.askCode(phone)
            // Backend.smsCode returns the code the backend issued for that phone.
            a.etCode.setText(Backend.smsCode(phone))
            a.etPassword.setText("abc123")
            a.btLogin.performClick()
            Backend.waitFor { a.isFinishing }
            assertTrue(MMKVConsts.uid.isNotEmpty())
            assertEquals(reports, XInstall.registrations)
        }
    }

    @Test
    fun refusesUncheckedAgreementAndEmptyCode() {
        val a = open()
        a.btLogin.performClick()
        // With the agreement box unchecked, the click only toasts the pleasecheck string.
        assertEquals(a.getString(R.string.pleasecheck), ShadowToast.getTextOfLatestToast())
        a.cbloginphone.isChecked = true
        a.askCode(NEW_PHONE)
        a.btLogin.performClick()
        // The agreement is checked and a code was requested, but the code field is empty, so login
        // is refused with a toast.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
    }

    @Test
    fun eyeTogglesPassword() {
        val a = open()
        a.ivShowpass.performClick()
        assertTrue(a.etPassword.transformationMethod is HideReturnsTransformationMethod)
        a.ivShowpass.performClick()
        assertTrue(a.etPassword.transformationMethod is PasswordTransformationMethod)
    }

    @Test
    fun pactLinksOpenBrowserWithQuotedTitles() {
        val a = open()
        val text = a.tvPact.text as Spanned
        // The agreement text carries exactly two clickable spans, in the order the zip pairs them
        // with titles and pact links.
        val links = text.getSpans(0, text.length, ClickableSpan::class.java)
        assertEquals(2, links.size)
        assertTrue(text.toString().contains("“用户协议”和“隐私政策”"))
        for ((span, pair) in links.zip(listOf("用户协议" to GlobalConsts.REGISTER_PACT, "隐私政策" to GlobalConsts.PRIVACY_PACT))) {
            span.onClick(a.tvPact)
            val started = started(a)
            assertEquals(BrowserActivity::class.java.name, started.component?.className)
            assertEquals(pair.first, started.getStringExtra(TITLE))
            assertEquals(pair.second, started.getStringExtra(LINK))
        }
    }

    @Test
    fun qqAndWeChatLogInRegisteredOrSetPassword() {
        var registered = ""
        // Registers the QQ token through UserImpl first so the QQ login below finds an existing
        // account, and keeps the returned data to compare with the stored uid.
        UserImpl.loginByQqWx(KNOWN_QQ, "1", "abc123", null) { registered = data.orEmpty() }
        Backend.waitFor { registered.isNotEmpty() }
        // answers sets what UMShareAPI hands back for each platform: an access token for QQ and a
        // uid for WeChat.
        UMShareAPI.answers[SHARE_MEDIA.QQ] = mapOf("accessToken" to KNOWN_QQ)
        UMShareAPI.answers[SHARE_MEDIA.WEIXIN] = mapOf("uid" to "wx-new-user")
        val qq = open()
        qq.tvQQLogin.performClick()
        Backend.waitFor { qq.isFinishing }
        assertEquals(registered, MMKVConsts.uid)
        val wx = open()
        wx.tvWxLogin.performClick()
        // A WeChat uid with no account isn't logged in but sent to PasswordActivity, carrying the
        // uid as token and type 2.
        val started = started(wx)
        assertEquals(PasswordActivity::class.java.name, started.component?.className)
        assertEquals("wx-new-user", started.getStringExtra("token"))
        assertEquals(2, started.getIntExtra("type", 0))
    }

    @Test
    fun oneTapTokenLogsInAndShowsPasswordForNewAccount() {
        PhoneNumberAuthHelper.envAvailable = true
        try {
            PhoneNumberAuthHelper.token = "" // refused by the server: the page closes and says so
            open()
            // envAvailable is true, so opening the activity runs the one-tap login without any
            // click.
            Backend.waitFor { ShadowToast.getTextOfLatestToast() == "一键登录失败，请使用其他登录方式" }
            assertEquals("", MMKVConsts.uid)
            PhoneNumberAuthHelper.token = "carrier-token-1"
            open()
            Backend.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
            assertTrue(MMKVConsts.uid.isNotEmpty())
            val msg = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString()
            // The message is passed as the assertion text so a failure prints what the dialog
            // actually said.
            assertTrue(msg, msg.startsWith("您的密码为"))
        } finally {
            // Cleared in finally so a failed assertion can't leave the token set for later tests.
            PhoneNumberAuthHelper.token = null
        }
    }

    companion object {
        const val NEW_PHONE = "13900001111"
        const val KNOWN_PHONE = "13800000000"
        const val KNOWN_QQ = "qq-token-1"
    }
}
