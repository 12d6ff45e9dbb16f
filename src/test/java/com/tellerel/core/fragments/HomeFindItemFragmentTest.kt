package com.tellerel.core.fragments

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.core.beans.News
import com.elvonex.core.dao.GlobalKeys
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.tellerel.core.Backend
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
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
    @Test
    fun pageOneThenLoadMoreAppendsUntilAnEmptyPage() {
        val (a, f) = mainTab<HomeFindItemFragment>(1)
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rvNews)
        val srl = f.requireView().findViewById<SmartRefreshLayout>(R.id.srlRoot)
        @Suppress("UNCHECKED_CAST")
        val news = (rv.adapter as BaseQuickAdapter<News, *>).data
        Backend.waitFor { news.size == 4 && rv.findViewHolderForAdapterPosition(0) != null }
        // the footer's load-more, as a pull past the end calls it
        val more = listenerOf<OnLoadMoreListener>(srl, SmartRefreshLayout::class.java, "mLoadMoreListener")
        more.onLoadMore(srl)
        Backend.waitFor { news.size == 6 }
        assertEquals(listOf("1", "2", "3", "4", "5", "6"), news.map { it.id })
        more.onLoadMore(srl)
        val looper = shadowOf(Looper.getMainLooper())
        Backend.waitFor { looper.idleFor(Duration.ofSeconds(1)); listenerOf<Boolean>(srl, SmartRefreshLayout::class.java, "mFooterNoMoreData") }
        assertEquals(6, news.size)
        // a row opens its news item
        rv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, started.component!!.className)
        assertEquals("剑影江湖新版本今日上线", started.getStringExtra(GlobalKeys.TITLE))
        assertTrue(started.getStringExtra(GlobalKeys.LINK)!!.endsWith("?ct=news&ac=show&id=1"))
    }
}
