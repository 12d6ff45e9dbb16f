/*
 * Tests a click on a live room row, stepping through each check it meets in turn. Live not
 * configured gives a toast, a room not live gives a toast, and a failed enter gives a toast.
 * Success starts LiveActivity with the room id, and an IM error logs the user out to the phone
 * login. Each step changes one MMKVConsts or V2TIMManager value and clicks again. imOff resets
 * V2TIMManager's static login and group set after the test, so they do not carry into other tests.
 */
package com.tellerel.core.fragments

import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.Backend
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.live.LiveActivity
import com.tellerel.core.fragments.v3.LiveFragment
import com.tencent.imsdk.v2.V2TIMManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LiveFragmentTest {
    @After
    fun imOff() {
        V2TIMManager.loginUser = null
        V2TIMManager.groups.clear()
    }

    @Test
    fun roomOpensWhenLoggedInAndItsGroupExistsElseToastsOrSendsToLogin() {
        // A non-empty uid counts as logged in, which the rows require before any IM check.
        MMKVConsts.uid = "demo-token"
        val (a, f) = mainTab<LiveFragment>(3)
        // The fragment's root view is the RecyclerView itself.
        val rv = f.requireView() as RecyclerView
        Backend.waitFor { rv.findViewHolderForAdapterPosition(1) != null }
        fun click(row: Int) = rv.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
        fun started() = shadowOf(a).nextStartedActivity

        MMKVConsts.imOpen = false
        click(0)
        assertEquals("未配置直播参数", ShadowToast.getTextOfLatestToast())
        MMKVConsts.imOpen = true
        click(1)
        assertEquals("该房间暂未开播", ShadowToast.getTextOfLatestToast())
        V2TIMManager.loginUser = "im_demo"
        // With an IM user set but no group "room1", entering the room fails.
        click(0)
        assertEquals("进入直播间失败", ShadowToast.getTextOfLatestToast())
        V2TIMManager.groups += "room1"
        click(0)
        started().let {
            assertEquals(LiveActivity::class.java.name, it.component!!.className)
            assertEquals("room1", it.getStringExtra(LiveActivity.ROOM_ID))
        }
        // an IM error logs the user out to the phone login
        V2TIMManager.loginUser = null
        click(0)
        assertEquals("登录失效，请重新登录", ShadowToast.getTextOfLatestToast())
        assertEquals(PhoneLoginActivity::class.java.name, started().component!!.className)
        // The logout clears uid to an empty string.
        assertEquals("", MMKVConsts.uid)
    }
}
