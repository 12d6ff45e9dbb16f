/*
 * Tests the main dialog and the newbie-gift dialog helpers on a plain Activity against a fresh
 * local backend. startAndTap makes each call look like a new app start by clearing the private
 * top-level flag showDialog in MainDialogKt through reflection. It then asks for the main view,
 * waits until the flag is set again, and reports either no dialog or the screen that a tap on its
 * image opened. The gift tests reset newbieGiftDialog and the stored received count first, since
 * both persist across calls. isTodayFirstStartApp is checked against the date string it keeps in
 * shared preferences.
 */
package com.tellerel.core.dialog

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.dao.MMKVConsts
import com.google.gson.JsonParser
import com.tellerel.core.Backend
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.activities.LoginActivity
import com.tellerel.core.activities.MyCouponActivity
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.freshBackend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MainDialogTest {
    /**
     * Built as a field, so each test instance gets its own resumed Activity.
     */
    private val a = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * A static field of the file class, so it is read and written with a null receiver.
     */
    private val shown = Class.forName("com.tellerel.core.dialog.MainDialogKt").getDeclaredField("showDialog").apply { isAccessible = true }

    /** A new start of the app (the process-wide flag cleared) asking for the main dialog; the click on its image. */
    private fun startAndTap(): Intent? {
        shown.setBoolean(null, false)
        val before = ShadowDialog.getShownDialogs().size
        a.showMainView()
        // The flag coming back on marks the request as done, whether or not a dialog appeared.
        Backend.waitFor { shown.getBoolean(null) }
        // No new dialog was counted, so this start showed nothing and there is nothing to tap.
        if (ShadowDialog.getShownDialogs().size == before) return null
        ShadowDialog.getLatestDialog().findViewById<ImageView>(R.id.img).performClick()
        // The tap on the image also closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        return shadowOf(a).nextStartedActivity
    }

    @Test
    fun mainDialogBranches() {
        freshBackend() // type "1", gid "0" with a link
        MMKVConsts.uid = ""
        // Logged out, the image leads to LoginActivity instead of the dialog's own target.
        assertEquals(LoginActivity::class.java.name, startAndTap()!!.component!!.className)
        MMKVConsts.uid = "demo-token"
        val link = startAndTap()!! // type "1" shows at every start
        assertEquals(BrowserActivity::class.java.name, link.component!!.className)
        assertTrue(link.getStringExtra(GlobalKeys.LINK)!!.endsWith("/?ct=page&ac=event"))
        // Rewrites main_dialog in the seed to type "2" with gid "5" before the new server starts.
        freshBackend { seed -> JsonParser().parse(seed).asJsonObject.apply { getAsJsonObject("main_dialog").addProperty("type", "2"); getAsJsonObject("main_dialog").addProperty("gid", "5") }.toString() }
        val game = startAndTap()!!
        assertEquals(GameDetailActivity::class.java.name, game.component!!.className)
        assertEquals("5", game.getStringExtra(GlobalKeys.GAME_ID))
        assertNull(startAndTap()) // other types: once a day
    }

    @Test
    fun todayFirstStartOnceADay() {
        val c = RuntimeEnvironment.getApplication()
        // The first call records today and returns true, and a second call the same day returns
        // false.
        assertTrue(isTodayFirstStartApp(c))
        assertFalse(isTodayFirstStartApp(c))
        // commit writes synchronously, so the next call already reads the older stored date and
        // answers true again.
        c.getSharedPreferences("TODAY_FIRST_START_APP", Context.MODE_PRIVATE).edit().putString("startAppTime", "2020-01-01").commit()
        assertTrue(isTodayFirstStartApp(c))
    }

    @Test
    fun newbieGiftClaimsThenOffersCoupons() {
        freshBackend()
        MMKVConsts.uid = ""
        MMKVConsts.newbieGiftReceived = 0
        newbieGiftDialog = null
        var ok = 0
        // ok counts runs of the first callback; it has run twice by the final check below.
        a.showNewbieGiftDialog({ ok++ }, {})
        Backend.waitFor { newbieGiftDialog?.isShowing == true }
        val d = newbieGiftDialog!!
        val btn = d.findViewById<Button>(R.id.btn)!!
        btn.performClick() // logged out: login first
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        MMKVConsts.uid = "demo-token"
        btn.performClick()
        // After a successful claim the button label and the title change, and the received count
        // is stored as 1.
        Backend.waitFor { btn.text == "点击查看" }
        assertEquals("领取成功！", d.findViewById<TextView>(R.id.newbie_gift_title)!!.text.toString())
        assertEquals(1, MMKVConsts.newbieGiftReceived)
        // The next click opens MyCouponActivity and closes the dialog.
        btn.performClick()
        assertEquals(MyCouponActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        assertFalse(d.isShowing)
        a.showNewbieGiftDialog({ ok++ }, {}) // received: the dialog stays closed
        assertEquals(listOf(2, false), listOf(ok, d.isShowing))

        freshBackend() // coupon entry hidden: only a toast
        MMKVConsts.newbieGiftReceived = 0
        // With hideCouponEntry set, the claim closes the dialog and reports through a toast
        // instead of offering coupons.
        MMKVConsts.hideCouponEntry = true
        newbieGiftDialog = null
        a.showNewbieGiftDialog({}, {})
        Backend.waitFor { newbieGiftDialog?.isShowing == true }
        newbieGiftDialog!!.findViewById<Button>(R.id.btn)!!.performClick()
        Backend.waitFor { !newbieGiftDialog!!.isShowing }
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("领取成功，请在支付时"))
    }

    @Test
    fun newbieGiftShowsInTheRecreatedActivity() {
        freshBackend()
        MMKVConsts.newbieGiftReceived = 0
        newbieGiftDialog = null
        val old = Robolectric.buildActivity(Activity::class.java).setup()
        old.get().showNewbieGiftDialog({}, {})
        Backend.waitFor { newbieGiftDialog?.isShowing == true }
        newbieGiftDialog!!.findViewById<ImageView>(R.id.close)!!.performClick()
        // The first activity is destroyed before the same helper is called from a new one.
        old.pause().stop().destroy() // turned: the activity is made again
        val b = Robolectric.buildActivity(Activity::class.java).setup().get()
        b.showNewbieGiftDialog({}, {})
        Backend.waitFor { newbieGiftDialog?.isShowing == true }
        // Equal window tokens show the dialog was built on the new activity's window.
        assertEquals(b.window.attributes.token, newbieGiftDialog!!.window!!.attributes.token) // not the old window's
    }
}
