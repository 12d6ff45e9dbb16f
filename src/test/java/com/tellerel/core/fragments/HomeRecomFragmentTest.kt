/*
 * Tests the recommendation tab (tab 0). It checks the section order the adapter builds, where
 * banner and official-pick clicks lead, and how procNewbieGiftSlide adds and removes the newbie
 * gift slide. home() opens the tab, waits for the first row and hands back the adapter.
 * bannerPages reaches into the banner row for the RecyclerView that holds its pages. Each test
 * sets MMKVConsts.haveNewBieGift first, because the third test shows that it decides whether the
 * banner gains a newbie slide.
 */
package com.tellerel.core.fragments

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvonex.core.beans.HomeV3MultiItem
import com.elvonex.core.beans.Slide
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.Backend
import com.tellerel.core.R
import com.tellerel.core.activities.GameDetailActivity
import com.tellerel.core.activities.NewClassifyServiceActivity
import com.tellerel.core.fragments.v3.HomeRecomFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class HomeRecomFragmentTest {
    private fun home(): Triple<android.app.Activity, HomeRecomFragment.Adapter, RecyclerView> {
        val (a, f) = mainTab<HomeRecomFragment>(0)
        val rv = f.requireView().findViewById<RecyclerView>(R.id.rvRecom)
        Backend.waitFor { rv.findViewHolderForAdapterPosition(0) != null }
        return Triple(a, rv.adapter as HomeRecomFragment.Adapter, rv)
    }

    /**
     * This relies on the banner keeping its page list as the first child of its first child. A
     * change to the banner's view tree breaks it with a cast error or null.
     */
    private fun bannerPages(rv: RecyclerView): RecyclerView {
        val banner = rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<ViewGroup>(R.id.banner)
        return (banner.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
    }

    @Test
    fun sectionsInInitDataOrderAndBannerClickOpensGame() {
        MMKVConsts.haveNewBieGift = false
        val (a, adapter, rv) = home()
        // banner, functions, top picks, first category, official picks, the other categories, the rest of the category list
        assertEquals(listOf(0, 8, 5, 7, 6, 7, 7, 4), adapter.data.map { it.itemType })
        // Three rows have type 7, in data order. The first comes before the official picks, and
        // the other two follow them.
        assertEquals(listOf("角色扮演", "卡牌策略", "休闲益智"), adapter.data.filter { it.itemType == 7 }.map { it.fenlei1.name })
        // The last row's category list holds the two categories after the first one.
        assertEquals(listOf("卡牌策略", "休闲益智"), adapter.data.last().fenlei.map { it.name })
        val pages = bannerPages(rv)
        Backend.waitFor { pages.findViewHolderForAdapterPosition(0) != null }
        // Two pages means no newbie slide was prepended while haveNewBieGift is false. Only the
        // slides "1" and "2" remain.
        assertEquals(2, pages.adapter!!.itemCount)
        pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(GameDetailActivity::class.java.name, started.component!!.className)
        // Page 0 is slide "1", so its click passes game id "1".
        assertEquals("1", started.getStringExtra(GlobalKeys.GAME_ID))
    }

    @Test
    fun officialPickOpensTheGameListItsRefNames() {
        MMKVConsts.haveNewBieGift = false
        val (a, adapter, rv) = home()
        val row = adapter.data.indexOfFirst { it.itemType == 6 }
        // Rows off screen have no view holder, so the list is scrolled to the official-pick row
        // before looking it up.
        rv.scrollToPosition(row)
        Backend.waitFor { rv.findViewHolderForAdapterPosition(row) != null }
        val cards = rv.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<RecyclerView>(R.id.rvList)
        // The cards sit in a nested list that binds after its row, so the test waits for the third
        // card, index 2.
        Backend.waitFor { cards.findViewHolderForAdapterPosition(2) != null }
        assertEquals("仙途问道", adapter.data[row].guanfangtuijian[2].name)
        cards.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val started = shadowOf(a).nextStartedActivity
        assertEquals(NewClassifyServiceActivity::class.java.name, started.component!!.className)
        assertEquals("1", started.getStringExtra(NewClassifyServiceActivity.INTENT_CT1DATA)) // its first category, 角色扮演
    }

    @Test
    fun newbieGiftSlideIsPrependedOnceAndRemovedOnce() {
        // The gift is offered and not yet received, which is what prepends the newbie slide.
        MMKVConsts.haveNewBieGift = true
        MMKVConsts.newbieGiftReceived = 0
        val (_, adapter, rv) = home()
        // the newbie gift offered: its slide leads the banner with the newbie image
        var pages = bannerPages(rv)
        // Three pages are the newbie slide plus the two server slides.
        Backend.waitFor { pages.adapter?.itemCount == 3 && pages.findViewHolderForAdapterPosition(0) != null }
        val newbie = pages.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, newbie.findViewById<View>(R.id.xinren_image).visibility)
        // its click rebuilds the banner and shows the gift dialog again, without a second newbie slide
        ShadowDialog.getLatestDialog().dismiss()
        newbie.performClick()
        Backend.waitFor { ShadowDialog.getLatestDialog().isShowing && rv.findViewHolderForAdapterPosition(0) != null }
        pages = bannerPages(rv)
        Backend.waitFor { pages.adapter?.itemCount == 3 }
        // After the click rebuilds the banner, "newbieGift" still appears once, ahead of the
        // server slides.
        assertEquals(listOf("newbieGift", "1", "2"), adapter.data[0].slide!!.map { it.id })

        // A fresh item lets procNewbieGiftSlide be checked directly, away from the adapter's data.
        val item = HomeV3MultiItem(slide = arrayListOf(Slide("a"), Slide("b")), itemType = 0)
        val ids = { item.slide!!.map { it.id } }
        adapter.procNewbieGiftSlide(item, false)
        assertEquals(listOf("a", "b"), ids())
        // Adding twice leaves one newbie slide at the front, so the call is idempotent.
        repeat(2) { adapter.procNewbieGiftSlide(item, true) }
        assertEquals(listOf("newbieGift", "a", "b"), ids())
        // Removing twice takes the slide out once and leaves the others in their order.
        repeat(2) { adapter.procNewbieGiftSlide(item, false) }
        assertEquals(listOf("a", "b"), ids())
        // An item with no slide list: removing gives an empty list rather than null, and adding
        // creates the list with only the newbie slide.
        val none = HomeV3MultiItem(itemType = 0)
        adapter.procNewbieGiftSlide(none, false)
        assertTrue(none.slide!!.isEmpty())
        adapter.procNewbieGiftSlide(none, true)
        assertEquals(listOf("newbieGift"), none.slide!!.map { it.id })
    }
}
