/*
 * Tests that XInstallUtil.doReport stores the app data as JSON under "XAppData" in the "xinstall"
 * preferences when the report fails. It then checks that onRegisteredOk, once Backend is up,
 * retries and removes that entry. Both steps run asynchronously, so each result is polled with
 * waitFor.
 */
package com.tellerel.core.utils

import android.content.Context
import com.elvonex.core.base.Base
import com.tellerel.core.Backend
import com.xinstall.model.XAppData
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class XInstallUtilTest {
    @Test
    fun failedReportIsCachedAndClearedAfterRetry() {
        val ctx = RuntimeEnvironment.getApplication()
        val sp = ctx.getSharedPreferences("xinstall", Context.MODE_PRIVATE)
        // The API base is pointed at port 1 on localhost, so the first report cannot get through.
        Base.API_BASE_URL = "http://127.0.0.1:1"
        XInstallUtil.doReport(ctx, "u1", XAppData().apply { channelCode = "c1"; xinstallId = "x1" }, false)
        Backend.waitFor { sp.contains("XAppData") }
        // The cached JSON holds the xinstallId passed in.
        assertTrue(sp.getString("XAppData", "")!!.contains("\"xinstallId\":\"x1\""))
        Backend.start()
        XInstallUtil.onRegisteredOk(ctx, "u1", true)
        Backend.waitFor { !sp.contains("XAppData") }
        assertNull(sp.getString("XAppData", null))
    }
}
