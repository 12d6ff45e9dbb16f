/*
 * Checks ServerActivity's paged server list. After the first page of four entries, one load-more
 * brings the last two and ends paging. A pull-to-refresh then resets the list to the first page
 * and reopens load-more. The refresh is started by reading the SwipeRefreshLayout's private
 * listener field through reflection and calling it, after turning the spinner on by hand as a
 * swipe would.
 */
package com.tellerel.core.activities

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.tellerel.core.Backend
import com.tellerel.core.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ServerActivityTest {
    @Test
    fun refreshesAndPagesToTheLastPage() {
        Backend.start()
        val a = Robolectric.buildActivity(ServerActivity::class.java).setup().get()
        val adapter = a.findViewById<RecyclerView>(R.id.rvServer).adapter as ServerActivity.Adapter
        Backend.waitFor { adapter.data.size == 4 }
        adapter.loadMoreModule.loadMoreToLoading()
        Backend.waitFor { adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(listOf("双线1服", "星海1区", "问道1服", "双线2服", "萌宠1区", "星海2区"), adapter.data.map { it.server_name })
        val srl = a.findViewById<SwipeRefreshLayout>(R.id.srlRoot)
        srl.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The spinner going off marks the end of the reload, which leaves only the first page's
        // four entries.
        Backend.waitFor { !srl.isRefreshing }
        assertEquals(4, adapter.data.size)
        // the refresh opens load-more again, up to the last page
        assertEquals(LoadMoreStatus.Complete, adapter.loadMoreModule.loadMoreStatus)
        adapter.loadMoreModule.loadMoreToLoading()
        Backend.waitFor { adapter.data.size == 6 && adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
    }
}
