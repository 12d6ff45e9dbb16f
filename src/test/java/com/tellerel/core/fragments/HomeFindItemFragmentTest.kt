/*
 * Tests the news tab (tab 1) of MainActivity against Backend. Loading more appends a page of rows
 * until the footer flags no more data, a row click starts BrowserActivity with the item's title
 * and link, and a refresh replaces appended rows with the first page. news() opens the tab and
 * returns once four rows are bound. settle keeps pumping the main looper, so SmartRefreshLayout's
 * animations finish before each check reads its state.
 */
package com.tellerel.core.fragments

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.core.beans.News
import com.elvonex.core.dao.GlobalKeys
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.tellerel.core.Backend
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.fragments.v3.HomeFindItemFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeFindItemFragmentTest {
    private fun news(): Triple<MainActivity, SmartRefreshLayout, RecyclerView> {
        val (a, f) = mainTab<HomeFindItemFragment>(1)
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rvNews)
        // The test waits for a bound holder at position 0 as well as the item count, because the
        // click test needs a laid-out row, not only adapter data.
        Backend.waitFor { rv.adapter!!.itemCount == 4 && rv.findViewHolderForAdapterPosition(0) != null }
        return Triple(a, f.requireView().findViewById(R.id.srlRoot), rv)
    }

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.ids() = (adapter as BaseQuickAdapter<News, *>).data.map { it.id }

    /** Pumps the main looper, and the footer's and header's animations with it, until [condition] holds. */
    private fun settle(condition: () -> Boolean) = Backend.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); condition() }

    @Test
    fun footerPagesUntilNoMoreDataAndARowOpensItsNews() {
        val (a, srl, rv) = news()
        // a pull past the end, as the footer runs it
        assertTrue(srl.autoLoadMore())
        // Requiring state None as well as six ids makes the load finish completely before the next
        // autoLoadMore is asked to start another.
        settle { rv.ids().size == 6 && srl.state == RefreshState.None }
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), rv.ids())
        assertTrue(srl.autoLoadMore())
        // The loop ends only when SmartRefreshLayout's private mFooterNoMoreData flag turns true.
        // The list staying at six rows then shows that this second load added nothing.
        settle { listenerOf<Boolean>(srl, SmartRefreshLayout::class.java, "mFooterNoMoreData") }
        assertEquals(6, rv.ids().size)
        // a row opens its news item
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, started.component!!.className)
        assertEquals("剑影江湖新版本今日上线", started.getStringExtra(GlobalKeys.TITLE))
        // Row 0 holds news id "1", so its link must end with that id.
        assertTrue(started.getStringExtra(GlobalKeys.LINK)!!.endsWith("?ct=news&ac=show&id=1"))
    }

    @Test
    fun refreshReplacesTheRowsWhole() {
        val (_, srl, rv) = news()
        assertTrue(srl.autoLoadMore())
        settle { rv.ids().size == 6 && srl.state == RefreshState.None }
        // After paging to six rows, a refresh that leaves exactly ids 1 to 4 shows that the rows
        // are replaced, not appended to.
        assertTrue(srl.autoRefresh())
        settle { rv.ids().size == 4 && srl.state == RefreshState.None }
        assertEquals(listOf("1", "2", "3", "4"), rv.ids())
        assertEquals(4, rv.adapter!!.itemCount)
    }
}
