/*
 * Tests the JsAndroidInterface that CloudPlayActivity's web view exposes as "Android", calling its
 * methods as page script would. Each test checks the intents, dialogs, clipboard, files and
 * JavaScript callbacks that result. JUnit builds a new test instance for each test, so the field
 * initializers give every test its own activity. installDouyin registers an authorize activity
 * under the Douyin package so DouYinOpenApi can resolve it. web.lastEvaluatedJavascript holds the
 * last callback sent back to the page.
 */
package com.tellerel.core.utils

import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.os.Looper
import com.elvonex.core.dao.GlobalKeys
import com.bytedance.sdk.open.douyin.DouYinOpenApi
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.requests.HomeRequest
import com.tellerel.core.Backend
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.CloudPlayActivity
import com.tellerel.core.activities.CloudPlayActivityTest.Companion.startWeb
import com.tellerel.core.activities.CloudPlayActivityTest.Companion.systemView
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.VerifiedActivity
import com.umeng.socialize.ShareAction
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.Req

/** The page's `Android` object, called as the page's JS would. */
@RunWith(RobolectricTestRunner::class)
class JsAndroidInterfaceTest {
    private val activity = startWeb(CloudPlayActivity::class.java)
    private val web = shadowOf(systemView(activity))
    /**
     * This cast throws if nothing was registered under the name "Android".
     */
    private val android = web.getJavascriptInterface("Android") as JsAndroidInterface

    /**
     * Robolectric's nextStartedActivity returns the most recently started intent and consumes it.
     * Repeated calls therefore walk backwards through the starts.
     */
    private fun started() = shadowOf(activity).nextStartedActivity

    /**
     * Without this component, the Douyin authorize call finds no app to open and returns false.
     */
    private fun installDouyin() = shadowOf(activity.packageManager)
        .addActivityIfNotPresent(ComponentName("com.ss.android.ugc.aweme", "com.ss.android.ugc.aweme.AuthorizeActivity"))

    @Test
    fun browseOpensTheRechargeBrowser() {
        android.browse("http://127.0.0.1/pay")
        val intent = started()
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        assertEquals("http://127.0.0.1/pay", intent.getStringExtra(GlobalKeys.LINK))
        assertEquals("平台币充值", intent.getStringExtra(GlobalKeys.TITLE))
    }

    @Test
    fun openVerifiedActivityLeavesTheGame() {
        android.openVerifiedActivity("http://127.0.0.1/verify")
        val intent = started()
        assertEquals(VerifiedActivity::class.java.name, intent.component!!.className)
        assertEquals("http://127.0.0.1/verify", intent.getStringExtra(GlobalKeys.LINK))
        // The game activity closes itself after handing over to verification.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun appLoginLeavesTheGame() {
        android.appLogin("http://127.0.0.1/login")
        val intent = started()
        assertEquals(PhoneLoginActivity::class.java.name, intent.component!!.className)
        assertEquals("http://127.0.0.1/login", intent.getStringExtra(GlobalKeys.LINK))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun gotoPayOpensTheSignedCoinPage() {
        MMKVConsts.uid = "7"
        android.gotoPay()
        val link = Uri.parse(started().getStringExtra(GlobalKeys.LINK))
        // Each query parameter is mapped to its first value.
        val query = link.queryParameterNames.associateWith { link.getQueryParameter(it)!! }
        assertEquals("coin", query["ct"])
        assertEquals("7", query["uid"])
        // Req from the server package checks the link's path and query with signed, given "uid".
        assertTrue(Req(link.path!!, query, "").signed("uid"))
    }

    @Test
    fun refusals() {
        installDouyin()
        // This call has an empty title, and the next has an empty link. Both are refused before
        // any dialog opens, as the null check below shows.
        android.shareLink("", "一起玩", "http://127.0.0.1/s", "http://127.0.0.1/i.png", "aGk=", "shared")
        android.shareLink("云游戏", "一起玩", "", "http://127.0.0.1/i.png", "aGk=", "shared")
        assertNull(ShadowDialog.getLatestDialog())
        android.byteDanceAuthorize("authorized") // not logged in: the login screen instead of Douyin
        assertEquals(PhoneLoginActivity::class.java.name, started().component!!.className)
        // A second read is null, so no Douyin intent was started for a logged-out user.
        assertNull(started())
    }

    @Test
    fun byteDanceAuthorizeAsksDouyinAndItsAnswerLogsInAndCallsThePage() {
        // A successful answer has the app send the Douyin code to the server, so Backend has to be
        // running.
        Backend.start()
        MMKVConsts.uid = "7"
        installDouyin()
        fun authorize(account: String?) {
            // The account is set before authorize because the answer is built inside that call. It
            // is cleared afterwards so later calls default to a cancel.
            DouYinOpenApi.account = account
            android.byteDanceAuthorize("authorized")
            DouYinOpenApi.account = null
            val answer = started() // the app's answer to the caller entry, started after the app
            // This read comes second, so it yields the earlier start: the intent to Douyin's
            // authorize activity.
            val intent = started()
            assertEquals("com.ss.android.ugc.aweme", intent.component!!.packageName)
            assertEquals("authorized", intent.getStringExtra("state"))
            assertEquals("fans.check,user_info", intent.getStringExtra("scope"))
            // the caller entry hands the answer on and closes
            assertTrue(Robolectric.buildActivity(DouYinEntryActivity::class.java, answer).setup().get().isFinishing)
        }
        authorize(null) // the user cancels: nobody logs in, the page still hears it
        Backend.waitFor { web.lastEvaluatedJavascript == "authorized(false)" }
        // A cancel leaves the stored uid untouched.
        assertEquals("7", MMKVConsts.uid)
        authorize("dy-user-1")
        Backend.waitFor { web.lastEvaluatedJavascript == "authorized(true)" }
        var uid: String? = null
        // The same code is sent to the server again to learn which uid it maps to. That uid must
        // equal the one stored after the answer.
        HomeRequest.saveByteDanceAuthCode("dy-user-1") { uid = it }
        Backend.waitFor { uid != null }
        assertEquals(uid, MMKVConsts.uid)
        // The login replaced the preset uid "7".
        assertNotEquals("7", uid)
    }

    @Test
    fun shareLinkDialogAnswersThePage() {
        fun choose(id: Int): String {
            // One call opens the share dialog. The image is given as a base64 data URL, which the
            // save choice writes to a file.
            android.shareLink("云游戏", "一起玩", "http://127.0.0.1/s", "http://127.0.0.1/i.png", "data:image/png;base64,aGk=", "shared")
            val dialog = ShadowDialog.getLatestDialog()
            dialog.findViewById<android.view.View>(id)!!.performClick()
            // Idling runs the click's posted work, including the dismissal and the callback,
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isShowing)
            return web.lastEvaluatedJavascript
        }
        // The callback names the choice and whether it succeeded. Copy also puts the link on the
        // clipboard.
        assertEquals("shared('copy',true)", choose(R.id.viewCopyLink))
        val clip = (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("http://127.0.0.1/s", clip.getItemAt(0).text)

        assertEquals("shared('save',true)", choose(R.id.viewSaveImage))
        val saved = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!.listFiles()!!.single()
        // The saved file's text is the decoded payload of the data URL.
        assertEquals("hi", saved.readText())

        val wechat = mutableListOf<UMWeb>()
        // The inbox catches what ShareAction would send to WeChat. It is cleared straight after,
        // before the moment and cancel choices.
        ShareAction.inboxes[SHARE_MEDIA.WEIXIN] = wechat
        assertEquals("shared('wechat',true)", choose(R.id.viewShareWechat))
        ShareAction.inboxes.clear()
        assertEquals("云游戏" to "http://127.0.0.1/s", wechat.single().title to wechat.single().url)
        // With no inbox registered, the moment share reports false to the page. Cancel reports
        // false as well.
        assertEquals("shared('moment',false)", choose(R.id.viewShareWechatMoment))
        assertEquals("shared('cancel',false)", choose(R.id.share_cancel_btn))
    }
}
