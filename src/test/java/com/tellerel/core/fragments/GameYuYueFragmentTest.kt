/*
 * Gets the activity and a GameYuYueFragment from mainTab(2) and waits for its two reservations. It
 * then clears them and fires the refresh listener through listenerOf, showing that a refresh
 * reloads the same two in order. Last, it taps a row's detail view to check that
 * ActivityDetailActivity opens with that game's name.
 */
package com.tellerel.core.fragments

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.tellerel.core.Backend
import com.tellerel.core.R
import com.tellerel.core.fragments.v3.ActivityDetailActivity
import com.tellerel.core.fragments.v3.GameYuYueFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GameYuYueFragmentTest {
    @Test
    fun refreshReloadsTheReservationsAndDetailOpens() {
        val (a, f) = mainTab<GameYuYueFragment>(2)
        val rv = f.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        Backend.waitFor { f.beans.size == 2 }
        // Clearing first means the names checked below can only come from the refresh.
        f.beans.clear()
        val srl = f.requireView().findViewById<SwipeRefreshLayout>(R.id.root)
        listenerOf<SwipeRefreshLayout.OnRefreshListener>(srl, SwipeRefreshLayout::class.java, "mListener").onRefresh()
        Backend.waitFor { f.beans.size == 2 && rv.findViewHolderForAdapterPosition(1) != null }
        assertEquals(listOf("仙途问道", "街头篮球王"), f.beans.map { it.name })
        // The row at position 1 is used so the name passed to the detail screen is the second
        // game's.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.tvDetail).performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(ActivityDetailActivity::class.java.name, started.component!!.className)
        assertEquals("街头篮球王", started.getStringExtra(ActivityDetailActivity.NAME))
    }
}
