/*
 * Inflates the module's data-binding and view-binding layouts under the app theme and checks what
 * they bind. inflate goes through DataBindingUtil and runs pending bindings at once, and show sets
 * variables and runs them again, so assertions can read the bound text straight after. The tests
 * check four things. Each layout yields its generated Impl class both when inflated and when bound
 * to an existing view. Rows show their bean's fields, including null data and the rank offset.
 * View bindings find their views. And the app and module mappers answer unknown tags, ids and
 * untagged views in their own ways.
 */
package com.tellerel.core.databinding

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.MergedDataBinderMapper
import androidx.databinding.ViewDataBinding
import com.elvonex.core.beans.*
import com.tellerel.core.BR
import com.tellerel.core.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {
    /**
     * The theme wrapper lets layouts that use theme attributes inflate outside an activity.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
    private val inflater = LayoutInflater.from(context)

    /**
     * Inflated with no parent and unattached, then bound once so even an unset variable has been
     * applied.
     */
    private fun <T : ViewDataBinding> inflate(layout: Int): T =
        DataBindingUtil.inflate<T>(inflater, layout, null, false).also { it.executePendingBindings() }

    /**
     * Returns the same binding, so setting variables and reading the views back chain on one line.
     */
    private fun <T : ViewDataBinding> T.show(set: T.() -> Unit) = apply { set(); executePendingBindings() }

    @Test
    fun eachDataBindingLayoutGivesItsImplThroughTheAppMapper() {
        mapOf(
            R.layout.include_tui to IncludeTuiBindingImpl::class.java,
            R.layout.item_game_yuyue to ItemGameYuyueBindingImpl::class.java,
            R.layout.item_gift_detail1 to ItemGiftDetail1BindingImpl::class.java,
            R.layout.item_home_find to ItemHomeFindBindingImpl::class.java,
            R.layout.item_home_recom_gongneng to ItemHomeRecomGongnengBindingImpl::class.java,
            R.layout.item_home_recom_tui3 to ItemHomeRecomTui3BindingImpl::class.java,
            R.layout.item_images to ItemImagesBindingImpl::class.java,
            R.layout.item_mygift to ItemMygiftBindingImpl::class.java,
            R.layout.item_server_v3 to ItemServerV3BindingImpl::class.java
        ).forEach { (layout, impl) ->
            assertEquals(impl, inflate<ViewDataBinding>(layout).javaClass)
            // Plain inflation followed by bind tests the second route: binding an already inflated
            // view gives the same Impl, and getBinding later finds that binding on the view.
            val view = inflater.inflate(layout, null)
            val bound = DataBindingUtil.bind<ViewDataBinding>(view)!!
            assertEquals(impl, bound.javaClass)
            assertSame(bound, DataBindingUtil.getBinding<ViewDataBinding>(view))
        }
    }

    @Test
    fun giftRowsShowTheGift() {
        val gift = Gift(cardname = "新手礼包", content = "金币x100")
        val detail = inflate<ItemGiftDetail1Binding>(R.layout.item_gift_detail1).show { data = gift }
        assertEquals("新手礼包", detail.tvName.text.toString())
        assertEquals("金币x100", detail.tvGiftDesc.text.toString())
        // Setting data to null empties the text instead of leaving the previous gift's name.
        detail.show { data = null }
        assertEquals("", detail.tvName.text.toString())
        val mine = inflate<ItemMygiftBinding>(R.layout.item_mygift).show { data = gift }
        assertEquals("新手礼包", mine.tvName.text.toString())
    }

    @Test
    fun serverAndYuyueRowsShowTheGameAndRank() {
        val server = inflate<ItemServerV3Binding>(R.layout.item_server_v3)
            .show { data = ServerV3(name = "传奇", icon = "") }
        assertEquals("传奇", server.tvName.text.toString())
        // Only shows that an empty image string binds without throwing.
        inflate<ItemImagesBinding>(R.layout.item_images).show { data = "" }

        val yuyue = inflate<ItemGameYuyueBinding>(R.layout.item_game_yuyue)
            .show { data = YuYue(name = "仙侠"); rank = 2 }
        assertEquals("仙侠", yuyue.tvName.text.toString())
        // The rank text is rank plus one: rank 2 shows "3", and rank 4 below shows "5".
        assertEquals("3", yuyue.tvRank.text.toString())
        // setVariable returns true only for variables this layout declares; title isn't one, so
        // that call changes nothing and the name stays.
        assertTrue(yuyue.setVariable(BR.rank, 4))
        assertFalse(yuyue.setVariable(BR.title, "x"))
        yuyue.executePendingBindings()
        assertEquals("5", yuyue.tvRank.text.toString())
        assertEquals("仙侠", yuyue.tvName.text.toString())
    }

    @Test
    fun homeRowsShowTheirBeans() {
        val find = inflate<ItemHomeFindBinding>(R.layout.item_home_find).show { data = News(title = "开服公告") }
        assertEquals("开服公告", find.tvTitle.text.toString())
        val gn = inflate<ItemHomeRecomGongnengBinding>(R.layout.item_home_recom_gongneng)
            .show { data = GongNeng(name = "礼包") }
        assertEquals("礼包", gn.tvName.text.toString())
        val tui3 = inflate<ItemHomeRecomTui3Binding>(R.layout.item_home_recom_tui3)
            .show { data = Guanfangtuijian(name = "三国") }
        assertEquals("三国", tui3.tvName.text.toString())
        // The rating is half the grade: 7 gives 3.5.
        tui3.rb.setGrade(7f)
        assertEquals(3.5f, tui3.rb.rating)
        val tui = inflate<IncludeTuiBinding>(R.layout.include_tui).show { data = Game1(name = "西游") }
        assertEquals("西游", tui.tvName.text.toString())
    }

    @Test
    fun viewBindingsFindAllTheirViews() {
        ActivityNationalBinding.inflate(inflater).apply { assertNotNull(titleView); assertNotNull(nationalWebView) }
        ActivityUserReceiveGiftBinding.inflate(inflater)
        DialogGetNewbieGiftBinding.inflate(inflater)
        DialogShareLinkBinding.inflate(inflater)
        // FragmentHomefinditemBinding's root view is the SwipeRefreshLayout itself.
        FragmentHomefinditemBinding.inflate(inflater).apply { assertSame(root, srlRoot) }
        ItemHomev3RecomBannerItemBinding.inflate(inflater)
        MyGiftDailogBottomBinding.inflate(inflater)
    }

    @Test
    fun mapperRules() {
        // The merged app mapper, with the app-level mapper added, is held to the same rules as the
        // module mapper alone.
        val app = MergedDataBinderMapper().apply { addMapper(com.valrator.adyxw.android.DataBinderMapperImpl()) }
        val module = com.tellerel.core.DataBinderMapperImpl()
        for (m in listOf(app, module)) {
            // Unknown tags and null give 0 rather than throwing.
            assertEquals(0, m.getLayoutId("layout/unknown_0"))
            assertEquals(0, m.getLayoutId(null))
            assertEquals(R.layout.item_mygift, m.getLayoutId("layout/item_mygift_0"))
            // convertBrIdToString gives null for an id outside BR and the variable's name for a
            // known one.
            assertNull(m.convertBrIdToString(99))
            assertEquals("rank", m.convertBrIdToString(BR.rank))
            // activity_national only has a view binding, so no data binder comes back for it.
            assertNull(m.getDataBinder(null, View(context), R.layout.activity_national))
        }
        val untagged = TextView(context)
        // The module mapper throws RuntimeException on a view without a layout tag.
        assertThrows(RuntimeException::class.java) { module.getDataBinder(null, untagged, R.layout.item_mygift) }
        // Tagged for item_gift_detail1 but asked for as item_mygift, the view is rejected by the
        // merged mapper with IllegalArgumentException.
        untagged.tag = "layout/item_gift_detail1_0"
        assertThrows(IllegalArgumentException::class.java) { app.getDataBinder(null, untagged, R.layout.item_mygift) }
    }
}
