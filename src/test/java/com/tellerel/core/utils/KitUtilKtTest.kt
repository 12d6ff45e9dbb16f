/*
 * Tests postUI on three kinds of receiver. A live activity runs the block at once. Any other
 * receiver, such as a plain string, has the block posted to the main looper. A Fragment not added,
 * or a finishing activity, never runs it.
 */
package com.tellerel.core.utils

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class KitUtilKtTest {
    @Test
    fun postUiRunsOnlyForLiveReceivers() {
        val ran = mutableListOf<String>()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.postUI { ran += "activity" }
        Fragment().postUI { ran += "fragment not added" }
        "plain".postUI { ran += "plain" }
        // Before the looper is idled, only the activity's block has run, so that one ran inline.
        assertEquals(listOf("activity"), ran)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("activity", "plain"), ran)

        activity.finish()
        activity.postUI { ran += "finishing" }
        shadowOf(Looper.getMainLooper()).idle()
        // A finished activity drops the block even after the looper runs.
        assertEquals(listOf("activity", "plain"), ran)
    }
}
