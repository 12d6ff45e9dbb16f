/*
 * Opens RankActivity and checks its sort tabs and pages. Three tabs are named from the backend.
 * The current one is drawn in colorPrimary and the rest in #888888. The color follows a tab
 * selection and also a page swipe. The page for the chosen sort lists its games in the order
 * checked below.
 */
package com.tellerel.core.fragments

import android.graphics.Color
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elvonex.core.beans.Game1
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.Backend
import com.tellerel.core.R
import com.tellerel.core.activities.RankActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameRankFragmentTest {
    @Test
    fun aTabPerSortWithTheChosenHighlightedAndItsRankedGames() {
        Backend.start()
        val a = Robolectric.buildActivity(RankActivity::class.java).setup().get()
        val tabs = a.findViewById<TabLayout>(R.id.tabLayout)
        fun text(i: Int) = tabs.getTabAt(i)!!.view.findViewById<TextView>(R.id.text)
        Backend.waitFor { tabs.tabCount == 3 && text(0) != null }
        Thread.sleep(300)
        // The second wait after the pause reads the tab views as they stand once later updates
        // have landed, not only the first ones that appeared.
        Backend.waitFor { tabs.tabCount == 3 && text(0) != null }
        assertEquals(listOf("角色扮演", "卡牌策略", "休闲益智"), (0..2).map { text(it).text.toString() })
        val (on, off) = ContextCompat.getColor(a, R.color.colorPrimary) to Color.parseColor("#888888")
        assertEquals(listOf(on, off, off), (0..2).map { text(it).currentTextColor })
        tabs.getTabAt(2)!!.select()
        assertEquals(listOf(off, off, on), (0..2).map { text(it).currentTextColor })
        // a swipe rebuilds the tabs: only the current page's stays highlighted
        a.findViewById<ViewPager2>(R.id.viewpager).currentItem = 1
        assertEquals(listOf(off, on, off), (0..2).map { text(it).currentTextColor })
        // the chosen sort's page ranks its games by heat
        val pages = a.findViewById<ViewPager2>(R.id.viewpager).getChildAt(0) as RecyclerView
        @Suppress("UNCHECKED_CAST")
        fun games() = ((pages.findViewHolderForAdapterPosition(2)?.itemView as RecyclerView?)?.adapter as BaseQuickAdapter<Game1, *>?)?.data
        Backend.waitFor { games()?.size == 2 }
        assertEquals(listOf("萌宠消消乐", "街头篮球王"), games()!!.map { it.name })
    }
}
