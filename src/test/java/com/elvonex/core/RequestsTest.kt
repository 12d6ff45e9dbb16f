/*
 * Robolectric tests that run the request layer against the local test server. Each test fires
 * requests whose callbacks set local variables, then uses Backend.waitFor to pump the main looper
 * until they arrive. Toasts that the requests show are read through ShadowToast. The settings the
 * requests leave in MMKVConsts and Base are checked afterwards.
 */
package com.elvonex.core

import android.app.Activity
import android.net.Uri
import com.elvonex.core.base.Base
import com.elvonex.core.beans.Code
import com.elvonex.core.beans.Gift
import com.elvonex.core.beans.HomeV3
import com.elvonex.core.beans.News
import com.elvonex.core.beans.PhoneCodeBean
import com.elvonex.core.beans.SmsResult
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.impls.GameImpl
import com.elvonex.core.listeners.ResultListener
import com.elvonex.core.requests.AppRequest
import com.elvonex.core.requests.HomeRequest
import com.elvonex.core.requests.UserRequest
import com.google.gson.JsonParser
import com.tellerel.core.Backend
import java.io.File
import java.net.URL
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class RequestsTest {
    @Before
    fun start() {
        // Runs before every test, so a test that changes Base.BASEURL does not affect the next
        // one.
        Backend.start()
    }

    /**
     * Null until some toast has been shown.
     */
    private fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    @Test
    fun appRequestFetchesConfigMemberIdAndPhoneCodes() {
        var codes: ArrayList<PhoneCodeBean>? = null
        AppRequest.getPhoneCode { codes = it }
        AppRequest.getMemberId()
        // Waits for both answers: the phone code list, and a sub value other than "0" after
        // getMemberId.
        Backend.waitFor { codes != null && MMKVConsts.sub != "0" }
        assertTrue(codes!!.isNotEmpty() && codes!!.all { it.name.isNotEmpty() && it.code.isNotEmpty() })
        var launched = false
        // Only the first callback marks success, so the test fails by timeout if launch never
        // calls it.
        AppRequest.launch({ launched = true }, {})
        Backend.waitFor { launched }
    }

    @Test
    fun homeRequestPagesNewsAndBuildsRecommendations() {
        var home: HomeV3? = null
        var news: Triple<ArrayList<News>, Int, Int>? = null
        HomeRequest.recom1 { home = it }
        // Asks for page 2 of class 0. The callback's second value must echo the page, and the
        // third, the total, must exceed the count on that one page.
        HomeRequest.findNews(2, 0) { l, p, t -> news = Triple(l, p, t) }
        Backend.waitFor { home != null && news != null }
        // The home data must have slides, and its game list can be no longer than fenlei.
        assertTrue(home!!.slide.isNotEmpty() && home!!.game.size <= home!!.fenlei.size)
        assertEquals(2, news!!.second)
        assertTrue(news!!.first.isNotEmpty() && news!!.third > news!!.first.size)
    }

    @Test
    fun userRequestRegistersByPhoneAndListsGifts() {
        val phone = "13800138000"
        var sms: SmsResult? = null
        UserRequest.getCodeByPhoneLogin(phone, "+86") { sms = it }
        Backend.waitFor { sms != null }
        assertEquals(0, sms!!.reg)
        // a wrong code is refused by the server: its message is toasted and nobody logs in
        var done = false
        // The session id comes from the SMS answer and only the code "0000" is wrong, so the
        // refusal comes from the server, not from the input checks.
        UserRequest.register(phone, "+86", true, "secret1", sms!!.sessionid, "0000", "") { done = true }
        Backend.waitFor { lastToast() != null }
        assertEquals("验证码错误", lastToast())
        assertEquals(false, done)
        assertEquals("", MMKVConsts.uid)

        // Backend.smsCode fetches the code the server issued for this phone, so this registration
        // succeeds and stores a uid.
        UserRequest.register(phone, "+86", true, "secret1", sms!!.sessionid, Backend.smsCode(phone), "") { done = true }
        Backend.waitFor { done }
        assertNotEquals("", MMKVConsts.uid)
        // the new user's claimed gift is listed with its code
        var code: Any? = null
        // Claims gift 11 as the new user; the listener's bean is the code the server hands out.
        GameImpl.getGift("11", object : ResultListener {
            override fun success(bean: Any) { code = bean }
            override fun error(error: String) {}
        })
        Backend.waitFor { code != null }
        var gifts: ArrayList<Gift>? = null
        UserRequest.myGift(0, 1, 0) { _, _, l -> gifts = l }
        Backend.waitFor { gifts != null }
        // The new user's gift list must hold exactly that one code, as card_no.
        assertEquals(listOf(code), gifts!!.map { it.card_no })
    }

    @Test
    fun getBaseUrlSwitchesToTheTokenHostsAnswerAndKeepsTheOldOneWithoutIt() {
        var called = 0
        // Port 1 makes every proxied request fail, so getBaseUrl takes its failure path; the
        // finally block restores the port even if the wait times out.
        System.setProperty("http.proxyPort", "1") // the token host unreachable
        try {
            AppRequest.getBaseUrl("demo") { called++ }
            Backend.waitFor { called == 1 }
        } finally {
            System.setProperty("http.proxyPort", Backend.port)
        }
        // After the failure, hasUrl stays false and BASEURL keeps the value Backend.start gave it,
        // trailing slash included.
        assertEquals(false, MMKVConsts.hasUrl)
        assertEquals("${Backend.url}/", Base.BASEURL)
        AppRequest.getBaseUrl("demo") { called++ }
        Backend.waitFor { called == 2 }
        // Once the token host answers, BASEURL becomes the answered address without a slash, and
        // BASEURLV3 is built from it with /api/app/v3/.
        assertEquals(true, MMKVConsts.hasUrl)
        assertEquals(Backend.url, Base.BASEURL)
        assertEquals("${Backend.url}/api/app/v3/", Base.BASEURLV3)
    }

    @Test
    fun uploadIsServedBackByteForByteAtTheAddressItReturns() {
        MMKVConsts.uid = "demo-token"
        // 600 bytes in a repeating pattern (0, 7, 14, … wrapping past 127) expose any truncation
        // or re-encoding of the upload.
        val bytes = ByteArray(600) { (it * 7).toByte() }
        val file = File.createTempFile("shot", ".png").apply { writeBytes(bytes) }
        var answer: String? = null
        AppRequest.uploadImage(Robolectric.buildActivity(Activity::class.java).get(), Uri.fromFile(file)) { answer = it }
        Backend.waitFor { answer != null }
        // The reply is JSON whose data field is the stored file's address, and reading that
        // address must return the same bytes.
        val address = JsonParser().parse(answer).asJsonObject["data"].asString
        assertEquals("${Backend.url}/img/upload/${file.name}", address)
        assertArrayEquals(bytes, URL(address).readBytes())
    }

    @Test
    fun registerRefusesBadInputBeforeAnyRequest() {
        // Each pair is a call and the toast it must show. In order, the inputs are a seven-digit
        // phone, an empty session id, a blank code, an empty user name, a three-letter name, a
        // three-letter password, and two passwords that differ. All of them fail validation, so no
        // request is sent.
        val cases = listOf<Pair<() -> Unit, String>>(
            { UserRequest.register("1380013", "+86", true, "p", "s", "1", "") {} } to "请输入正确的手机号",
            { UserRequest.register("13800138000", "+86", true, "p", "", "1", "") {} } to "请获取验证码",
            { UserRequest.register("13800138000", "+86", true, "p", "s", " ", "") {} } to "请输入验证码",
            { UserRequest.registerByUserName("", "secret1", "secret1", "") {} } to "用户名不能为空",
            { UserRequest.registerByUserName("abc", "secret1", "secret1", "") {} } to "用户名不能小于6位",
            { UserRequest.registerByUserName("player1", "abc", "abc", "") {} } to "密码不能小于6位",
            { UserRequest.registerByUserName("player1", "secret1", "secret2", "") {} } to "两次输入的密码不一致"
        )
        for ((call, message) in cases) {
            call()
            // shown at once, without the main looper running any reply
            assertEquals(message, lastToast())
        }
    }

    @Test
    fun newbieGiftFailureFallsBackTo999() {
        // A loopback address is not proxied and port 1 refuses the connection, so the request
        // really fails.
        Base.BASEURL = "http://127.0.0.1:1/"
        var failed: Code<String>? = null
        UserRequest.getNewbieGift(false, {}, { failed = it })
        Backend.waitFor { failed != null }
        // The failure path builds its own Code with 999 and data "{}", and toasts its message.
        assertEquals(999, failed!!.code)
        assertEquals("{}", failed!!.data)
        assertEquals(failed!!.message, lastToast())
    }

    @Test
    fun setConstUidResetsFlagsOrFetchesCplInfo() {
        MMKVConsts.haveNewBieGift = false
        MMKVConsts.hideCouponEntry = true
        MMKVConsts.newbieGiftReceived = 1
        // An empty uid resets the newbie-gift and coupon flags to their logged-out values without
        // any request.
        setConstUid("")
        assertEquals(true, MMKVConsts.haveNewBieGift)
        assertEquals(false, MMKVConsts.hideCouponEntry)
        assertEquals(0, MMKVConsts.newbieGiftReceived)

        // a real uid asks the server for its CPL info, which sets both values back from the server's user
        MMKVConsts.hideCouponEntry = true
        MMKVConsts.newbieGiftReceived = 1
        // Assigning constUid stores the uid at once; the CPL fetch is asynchronous, hence the
        // wait.
        constUid = "demo-token"
        assertEquals("demo-token", MMKVConsts.uid)
        Backend.waitFor { !MMKVConsts.hideCouponEntry && MMKVConsts.newbieGiftReceived == 0 }
    }

    @Test
    fun md5SignAndAesRoundTrip() {
        // The known MD5 of "abc" checks the lowercase hex encoding.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5("abc"))
        // 13 digits is a timestamp in milliseconds.
        assertEquals(13, getTime().length)
        // Fixing timeStamp makes the signature predictable: it is the MD5 of the uid, the second
        // argument, the timestamp and the salt string, joined in that order.
        timeStamp = "1700000000000"
        assertEquals(md5("uid11700000000000SIGN_SALT_PLACEHOLDER"), httpSign("uid", "1"))
        val text = "礼包码 ABC-123+/="
        // Chinese text and the Base64 characters +, / and = check that the encryption round trip
        // keeps every character.
        assertEquals(text, aesEcbDecode(aesEcb(text)!!))
    }
}
