/*
 * Tests startLogin. An empty uid makes it return false and start PhoneLoginActivity from the host.
 * A non-empty uid makes it return true and start nothing, which the null from nextStartedActivity
 * confirms.
 */
package com.tellerel.core.utils

import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.activities.AboutActivity
import com.tellerel.core.activities.PhoneLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginUtilsTest {
    @Test
    fun startLoginPassesLoggedInUsersAndSendsOthersToLogin() {
        val host = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        MMKVConsts.uid = ""
        assertFalse(startLogin(host))
        assertEquals(PhoneLoginActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)

        MMKVConsts.uid = "u1"
        assertTrue(startLogin(host))
        assertNull(shadowOf(host).nextStartedActivity)
    }
}
