/*
 * Drives CloudPlayActivity and RemotePlayActivity under Robolectric. It reaches the system WebView
 * inside the X5 view and fires the client callbacks that the activity registered, through that
 * view's shadow. Each activity is built with the local cloudplay.html in its "url" extra. The
 * tests then check four things: loading and link following with a Referer header; that the Android
 * bridge is added only on the opened address's host; that alerts become toasts; and how two back
 * presses end play. The cloud activity finishes only after the stopGame script's callback returns,
 * while the remote one finishes on the second press.
 */
package com.tellerel.core.activities

import android.app.Activity
import android.content.Intent
import android.webkit.JsResult
import com.tellerel.core.R
import com.tencent.smtt.sdk.WebView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CloudPlayActivityTest {
    /** Under Robolectric the X5 view runs on the system WebView (no X5 core), whose shadow records loads
     *  and lets a test fire the page's callbacks through the clients X5 registered. */
    companion object {
        /**
         * An absolute file URL, so it matches lastLoadedUrl exactly; the relative path is resolved
         * against the working directory of the test run.
         */
        val page = "file://" + File("src/test/resources/cloudplay.html").absolutePath

        /**
         * setup() takes the activity through create, start and resume and makes it visible, so
         * onCreate has already read the extra and loaded it.
         */
        fun <T : Activity> startWeb(cls: Class<T>, url: String = page): T =
            Robolectric.buildActivity(cls, Intent().putExtra("url", url)).setup().get()

        /**
         * The !! fails at once if the layout has no R.id.webview, and the cast needs the X5 view
         * to wrap the platform WebView.
         */
        fun systemView(activity: Activity) = activity.findViewById<WebView>(R.id.webview)!!.view as android.webkit.WebView
    }

    private fun loadsAndFollowsLinksWithReferer(activity: Activity) {
        val view = systemView(activity)
        val web = shadowOf(view)
        assertEquals(page, web.lastLoadedUrl)
        // A true return means the activity took over the navigation and loaded the link itself,
        // which is why lastLoadedUrl changes and the previous page goes out as Referer.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(view, "http://127.0.0.1/next.html"))
        assertEquals("http://127.0.0.1/next.html", web.lastLoadedUrl)
        assertEquals(page, web.lastAdditionalHttpHeaders["Referer"])
        // the page's bridge only on the opened address's host
        val own = systemView(startWeb(activity.javaClass, "http://127.0.0.1/game.html"))
        // The foreign link is checked first, while no bridge has been added yet, and the same-host
        // link must then add it.
        for ((link, bridged) in listOf("http://other.example/" to false, "http://127.0.0.1/next.html" to true)) {
            shadowOf(own).webViewClient.shouldOverrideUrlLoading(own, link)
            assertEquals(bridged, shadowOf(own).getJavascriptInterface("Android") != null)
        }
    }

    @Test
    fun cloudPlayLoadsAlertsAndStopsTheGameOnDoubleBack() {
        val activity = startWeb(CloudPlayActivity::class.java)
        loadsAndFollowsLinksWithReferer(activity)
        val web = shadowOf(systemView(activity))
        web.webChromeClient.onJsAlert(systemView(activity), page, "你好", JsResult {})
        assertEquals("你好", ShadowToast.getTextOfLatestToast())

        activity.onBackPressed()
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        // The second press only evaluates the stop script and the activity stays open until that
        // script's result comes back.
        assertEquals("Cloudplay.stopGame();", web.lastEvaluatedJavascript)
        assertFalse(activity.isFinishing)
        // Invoking the recorded callback, with null as the page's reply, is what lets the activity
        // finish.
        web.lastEvaluatedJavascriptCallback.onReceiveValue(null)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aboutBlankClosesCloudPlay() {
        val activity = startWeb(CloudPlayActivity::class.java)
        val view = systemView(activity)
        // A normal page finishing leaves the activity open; only about:blank closes it.
        shadowOf(view).webViewClient.onPageFinished(view, page)
        assertFalse(activity.isFinishing)
        shadowOf(view).webViewClient.onPageFinished(view, "about:blank")
        assertTrue(activity.isFinishing)
    }

    @Test
    fun remotePlayLoadsAndClosesOnDoubleBack() {
        val activity = startWeb(RemotePlayActivity::class.java)
        loadsAndFollowsLinksWithReferer(activity)
        activity.onBackPressed()
        assertEquals("再按一次退出游戏", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
