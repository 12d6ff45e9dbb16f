/*
 * Drives NavClick and navClickByLogin from an AboutActivity host and reads the intent each one
 * starts. A Nav with a url opens BrowserActivity with that url and title, except type 316. Without
 * a url, the type alone picks the activity. Types 328, 329 and 331 to 335 send a logged-out user
 * to PhoneLoginActivity. navClickByLogin also sends a Nav with login 1 there, even type 302, which
 * NavClick opens freely.
 */
package com.tellerel.core.utils

import android.content.Intent
import com.elvonex.core.beans.Nav
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.activities.AboutActivity
import com.tellerel.core.activities.AnswerActivity
import com.tellerel.core.activities.BillActivity
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.CollectionActivity
import com.tellerel.core.activities.GiftActivity
import com.tellerel.core.activities.MyAssets1Activity
import com.tellerel.core.activities.MyCollectActivity
import com.tellerel.core.activities.MyDiscussActivity
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.PointsMallActivity
import com.tellerel.core.activities.RankActivity
import com.tellerel.core.activities.RecoverActivity
import com.tellerel.core.activities.SafetyActivity
import com.tellerel.core.activities.ServerActivity
import com.tellerel.core.activities.ShareActivity
import com.tellerel.core.activities.SmallAccountManagerActivity
import com.tellerel.core.activities.TaskCenterActivity
import com.tellerel.core.activities.TiedMoneyActivity
import com.tellerel.core.activities.deal.DealActivity
import com.tellerel.core.activities.settings.SettingsV3Activity
import com.tellerel.core.activities.v3.CouponActivity
import com.tellerel.core.activities.v3.SignActivity
import com.tellerel.core.activities.v3.VipActivity
import com.tellerel.core.activities.v3.VipCentreActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** NavClick's branches: a url, each type, and the login-gated types. */
@RunWith(RobolectricTestRunner::class)
class NavUtilsKtTest {
    private val host by lazy { Robolectric.buildActivity(AboutActivity::class.java).setup().get() }

    private fun open(nav: Nav, byLogin: Boolean = false): Intent? {
        if (byLogin) host.navClickByLogin(nav) else host.NavClick(nav)
        // Reading consumes the start, so each open sees only its own intent. It gives null when
        // nothing was started.
        return shadowOf(host).nextStartedActivity
    }

    private fun Intent?.target() = this?.component?.className

    @Test
    fun urlOpensBrowserOnItExceptType316() {
        // Type 302 alone opens BillActivity, but with a url the browser wins.
        val page = open(Nav("活动", "http://127.0.0.1/page", 302))
        assertEquals(BrowserActivity::class.java.name, page.target())
        assertEquals("http://127.0.0.1/page", page!!.getStringExtra(GlobalKeys.LINK))
        assertEquals("活动", page.getStringExtra(GlobalKeys.TITLE))
        // Type 316 with a url opens VipActivity, while 316 without a url opens MyAssets1Activity,
        // as the table below shows.
        assertEquals(VipActivity::class.java.name, open(Nav("VIP", "http://127.0.0.1/vip", 316)).target())
    }

    @Test
    fun eachTypeOpensItsActivity() {
        // The uid is set so the gated types open their own activities instead of login.
        MMKVConsts.uid = "u1"
        // Some types share a target: 301 and 311 both open GiftActivity, and 315 and 316 both open
        // MyAssets1Activity.
        mapOf(
            302 to BillActivity::class, 304 to CollectionActivity::class, 306 to SettingsV3Activity::class,
            308 to SafetyActivity::class, 310 to RankActivity::class, 301 to GiftActivity::class,
            311 to GiftActivity::class, 312 to ServerActivity::class, 313 to ShareActivity::class,
            314 to CouponActivity::class, 315 to MyAssets1Activity::class, 316 to MyAssets1Activity::class,
            318 to AboutActivity::class, 331 to AnswerActivity::class, 332 to RecoverActivity::class,
            328 to DealActivity::class, 317 to MyDiscussActivity::class, 321 to SignActivity::class,
            329 to PointsMallActivity::class, 333 to TaskCenterActivity::class, 334 to VipCentreActivity::class,
            305 to TiedMoneyActivity::class, 335 to MyCollectActivity::class, 303 to SmallAccountManagerActivity::class
        ).forEach { (type, cls) -> assertEquals("type $type", cls.java.name, open(Nav(type = type)).target()) }
        // When logged in, login 1 lets navClickByLogin go on to the type's own activity.
        assertEquals(BillActivity::class.java.name, open(Nav(type = 302, login = 1), byLogin = true).target())
    }

    @Test
    fun loginGatedTypesOpenLoginWhileLoggedOut() {
        MMKVConsts.uid = ""
        listOf(331, 332, 328, 329, 333, 334, 335).forEach {
            assertEquals("type $it", PhoneLoginActivity::class.java.name, open(Nav(type = it)).target())
        }
        // Type 302 has no gate of its own, so NavClick opens it even while logged out.
        assertEquals(BillActivity::class.java.name, open(Nav(type = 302)).target())
        assertEquals(PhoneLoginActivity::class.java.name, open(Nav(type = 302, login = 1), byLogin = true).target())
    }
}
