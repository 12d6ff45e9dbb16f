/*
 * Checks that the config fetched during the app's start switches on the login options and the live
 * rooms. The server starts before the Application, so the app's own start-up request, sent to its
 * default host through the proxy, reaches it. The test waits for the stored switch, then opens the
 * login screen and the live tab and follows a click on a room.
 */
package com.tellerel.core

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.live.LiveActivity
import com.tellerel.core.fragments.mainTab
import com.tellerel.core.fragments.v3.LiveFragment
import com.tencent.imsdk.v2.V2TIMManager
import kotlinx.android.synthetic.main.activity_phonelogin.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The app's start fetches the config; the login and live screens read the switches it stores. */
@RunWith(RobolectricTestRunner::class)
class MyApplicationTest {
    companion object {
        @BeforeClass
        @JvmStatic
        fun backendBeforeTheApp() {
            // This must run before Robolectric creates the Application, hence @BeforeClass here
            // instead of calling Backend.start in the test.
            Backend.port
        }
    }

    @After
    fun imOff() {
        // Clears the login and group values the test sets on V2TIMManager, so they do not carry
        // over to other tests.
        V2TIMManager.loginUser = null
        V2TIMManager.groups.clear()
    }

    @Test
    fun configFromTheStartShowsQqWeChatAndOpensLiveRooms() {
        // imOpen turning true shows that the start-up config has been stored.
        Backend.waitFor { MMKVConsts.imOpen }
        val login = Robolectric.buildActivity(PhoneLoginActivity::class.java).setup().get()
        // The QQ and WeChat logins and the phone code picker must all be visible.
        assertEquals(listOf(View.VISIBLE, View.VISIBLE, View.VISIBLE), listOf(login.tvQQLogin, login.tvWxLogin, login.spPhoneCode).map { it.visibility })

        MMKVConsts.uid = "demo-token"
        // mainTab gives back the hosting activity and the live fragment on tab 3, whose root view
        // is the room list.
        val (a, f) = mainTab<LiveFragment>(3)
        val rv = f.requireView() as RecyclerView
        Backend.waitFor { rv.findViewHolderForAdapterPosition(0) != null }
        // With an IM user set and room1 among the groups, a click on the first room must start
        // LiveActivity for room1.
        V2TIMManager.loginUser = "im_demo"
        V2TIMManager.groups += "room1"
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(LiveActivity::class.java.name, started.component!!.className)
        assertEquals("room1", started.getStringExtra(LiveActivity.ROOM_ID))
    }
}
