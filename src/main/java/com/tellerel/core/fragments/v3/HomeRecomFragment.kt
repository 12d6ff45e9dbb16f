/*
 * Builds the recommendation home page as one vertical RecyclerView whose rows are HomeV3MultiItem
 * entries of several item types. Every onResume and every pull-to-refresh calls initData, which
 * asks HomeRequest.recom1 for the page, rebuilds the shared beans list in a fixed row order and
 * tells the outer Adapter to rebind. The outer Adapter's convert picks a layout for each item type
 * and fills nested RecyclerViews through the four inner adapters, whose clicks open other screens.
 * A scroll listener stops the banner's auto loop while row 0 is not the first visible row, and
 * starts it again when it is.
 */
package com.tellerel.core.fragments.v3

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.elvonex.core.beans.Fenlei
import com.elvonex.core.beans.Game1
import com.elvonex.core.beans.GongNeng
import com.elvonex.core.beans.Guanfangtuijian
import com.elvonex.core.beans.HomeV3MultiItem
import com.elvonex.core.beans.Slide
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.requests.HomeRequest
import com.tellerel.core.R
import com.tellerel.core.activities.GongNengActivity
import com.tellerel.core.activities.MainActivity
import com.tellerel.core.activities.NewClassifyServiceActivity
import com.tellerel.core.activities.WZXZActivity
import com.tellerel.core.adapters.BannerAdapter
import com.tellerel.core.adapters.BqSoildAdapter
import com.tellerel.core.adapters.HomeChosenAdapter
import com.tellerel.core.adapters.v3.GameListBorderAdapter
import com.tellerel.core.databinding.IncludeTuiBinding
import com.tellerel.core.databinding.ItemHomeRecomGongnengBinding
import com.tellerel.core.databinding.ItemHomeRecomTui3Binding
import com.tellerel.core.dialog.showNewbieGiftDialog
import com.tellerel.core.fragments.BaseFragment
import com.tellerel.core.uis.pagergridlayoutmanager.PagerGridLayoutManager
import com.tellerel.core.utils.GameManager
import com.tellerel.core.utils.SlideManager
import com.tellerel.core.utils.gotoGameList
import com.tellerel.core.utils.gotoRef_chatPanel
import com.tellerel.core.utils.gotoRef_list
import com.tellerel.core.utils.loadImage
import com.makeramen.roundedimageview.RoundedImageView
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import com.zhpan.bannerview.BannerViewPager
import kotlinx.android.synthetic.main.fragment_homerecom.*
import org.jetbrains.anko.dip
import org.jetbrains.anko.startActivity

/**
 * The adapters are inner classes, so they use the fragment's context, lifecycle, requireActivity
 * and requireContext; the require calls throw if they run while the fragment is detached.
 */
@Suppress("unused")
class HomeRecomFragment : BaseFragment() {
    /**
     * Replaced with a new BannerAdapter each time initBanner runs, so it refers to the adapter
     * from the most recent banner bind.
     */
    var bannerAdapter: BannerAdapter? = null

    /**
     * The outer Adapter was given this same list instance. initData clears and refills it in
     * place, then notifies the adapter.
     */
    private val beans = arrayListOf<HomeV3MultiItem>()
    /**
     * Created during field initialisation, before any view exists; it is attached to rvRecom only
     * in onViewCreated.
     */
    private val adapter = Adapter(beans)
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? =
        inflater.inflate(R.layout.fragment_homerecom, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pauses GSYVideoManager playback before reloading the page.
        srlRoot.setOnRefreshListener {
            GSYVideoManager.onPause()
            initData()
        }

        // Kept in a local so the scroll listener can ask it for visible positions.
        val linearLayoutManager = CustomLinearLayoutManager(requireContext())
        rvRecom.layoutManager = linearLayoutManager
        rvRecom.adapter = adapter

        rvRecom.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var firstVisibleItem: Int = 0
            var lastVisibleItem: Int = 0
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Recomputed on every scroll event, but only firstVisibleItem is read below.
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition()

                // 滚动时让banner暂停轮播
                runCatching {
                    // Row 0 is the banner only when home.slide was non-empty. Otherwise the view
                    // at 0 is not a BannerViewPager (or is null), the cast throws, and runCatching
                    // swallows it. For example, a first visible position of 3 stops the loop, and
                    // scrolling back to 0 restarts it.
                    if (firstVisibleItem != 0) {
                        adapter.getViewByPosition(0, R.id.banner).apply {
                            (this as BannerViewPager<Slide>).stopLoop()
                        }

                    } else {
                        adapter.getViewByPosition(0, R.id.banner).apply {
                            (this as BannerViewPager<Slide>).startLoop()
                        }
                    }
                }
            }
        })
        // Keeps up to 50 off-screen rows in the view cache. A row scrolled back into view from
        // this cache is reattached without running convert again, so its banner and nested lists
        // are not rebuilt.
        rvRecom.setItemViewCacheSize(50)
        // Shows the spinner at once; onResume, which follows, triggers the first initData.
        srlRoot.isRefreshing = true
    }

    override fun onPause() {
        super.onPause()
        // Pauses GSY video playback whenever the fragment leaves the foreground.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so returning from any screen opened here
        // rebuilds all rows.
        initData()
    }

    /**
     * Rows are added in this order: banner (type 0), function grid (8), featured grid (5), first
     * category list (7), official list (6), remaining category lists (7), category cloud (4).
     * Empty sections get no row. Example: all sections non-empty, with 3 games and 4 fenlei, gives
     * types 0, 8, 5, 7, 6, 7, 7, 4, which is eight rows.
     */
    private fun initData() {
        HomeRequest.recom1 { home ->
            val fenlei = home.fenlei
            // Cleared inside the callback, so the old rows stay in the list until the response
            // arrives.
            beans.clear()
            if (home.slide.isNotEmpty()) {
                beans.add(
                    HomeV3MultiItem(
                        slide = home.slide,
                        itemType = 0
                    )
                )
            }
            if (home.gongneng.isNotEmpty()) {
                beans.add(HomeV3MultiItem(itemType = 8, gongneng = home.gongneng))
            }
            if (home.tuijian.isNotEmpty()) {
                beans.add(HomeV3MultiItem(tuijian = home.tuijian, itemType = 5))
            }
            // If home.fenlei is empty, fenlei[0] throws before anything is added or removed, and
            // runCatching drops the error. The loop below then breaks at index 0, so no type 7
            // rows appear at all.
            runCatching {
                if (home.game.isNotEmpty()) {
                    val fenlei1 = home.fenlei[0]
                    val game1 = home.game[0]
                    beans.add(HomeV3MultiItem(tuijian = game1, itemType = 7, fenlei1 = fenlei1))
                    // Removing the first pair makes the loop and the category cloud below start
                    // from the second game and the second category, so the first pair is not
                    // listed twice.
                    home.fenlei.removeAt(0)
                    home.game.removeAt(0)
                }
            }
            if (home.guanfangtuijian.isNotEmpty()) {
                beans.add(HomeV3MultiItem(guanfangtuijian = home.guanfangtuijian, itemType = 6))
            }
            // Example: 3 games and 4 fenlei become 2 and 3 after the removal. The loop adds 2
            // rows, and the cloud then lists all 3 remaining categories, including the 2 just used
            // as row titles.
            for (i in home.game.indices) {
                val game1 = home.game[i]
                // The local fenlei is the same list as home.fenlei, so after the removal above
                // fenlei[i] still pairs with game[i]. Games past the end of fenlei have no title
                // and get no row.
                val fenlei1 = fenlei.getOrNull(i) ?: break
                beans.add(HomeV3MultiItem(tuijian = game1, itemType = 7, fenlei1 = fenlei1))
            }
            // Uses the list after the removal, so the cloud leaves out only the first category.
            if (home.fenlei.isNotEmpty()) {
                beans.add(HomeV3MultiItem(fenlei = home.fenlei, itemType = 4))
            }
            // Rebinds every row, including row 0, which runs the banner branch of convert again.
            adapter.notifyDataSetChanged()
        }
        // Placed after the recom1 call and outside its callback.
        srlRoot.isRefreshing = false
    }

    /**
     * Maps each itemType to a layout and binds it. Types 4 to 7 share one layout, and convert
     * gives each its own title, icon and inner list.
     */
    inner class Adapter(
        beans: ArrayList<HomeV3MultiItem>
    ) :
        BaseMultiItemQuickAdapter<HomeV3MultiItem, BaseViewHolder>(beans) {


        /**
         * Each type that can appear in beans needs its layout registered here before a row of that
         * type is bound.
         */
        init {
            addItemType(0, R.layout.item_home_recom_banner)
            addItemType(1, R.layout.item_home_recom_function)
            addItemType(2, R.layout.item_home_recom_recom)
            addItemType(3, R.layout.item_home_recom_game)
            addItemType(4, R.layout.item_home_recom_tui)
            addItemType(5, R.layout.item_home_recom_tui)
            addItemType(6, R.layout.item_home_recom_tui)
            addItemType(7, R.layout.item_home_recom_tui)
            addItemType(8, R.layout.item_home_recom_tui_gongneng)
        }

        /**
         * Configures the pager and calls create with item.slide on every bind. A slide added by
         * procNewbieGiftSlide therefore shows only if this runs after the change.
         */
        fun initBanner(holder: BaseViewHolder, item: HomeV3MultiItem) {
            bannerAdapter = BannerAdapter(context)
            holder.getView<BannerViewPager<Slide>>(R.id.banner)
                .setLifecycleRegistry(lifecycle)
                .setOnPageClickListener { _, position ->
                    val data = item.slide!![position]
                    SlideManager.gotoReference(
                        data.id,
                        requireActivity()
                    )
                }
                .setAdapter(bannerAdapter)
                .setInterval(5000)
                .setPageMargin(requireActivity().dip(10))
                .setRevealWidth(requireActivity().dip(10))
                .setPageStyle(8)
                .create(item.slide)
            // When BannerAdapter invokes this listener, row 0 and then all rows are rebound. That
            // re-runs this setup and the gift check in convert.
            bannerAdapter?.setNewbieGiftClickListener {
                this.notifyItemChanged(0)
                this.notifyDataSetChanged()

            }

        }

        /**
         * prepend为true->add前面，反之在前面移除
         */
        fun procNewbieGiftSlide(item: HomeV3MultiItem, prepend: Boolean) {
            // The marker slide is recognised only by its id at index 0. Example: [A, B] with
            // prepend true becomes [gift, A, B]; a second call leaves it unchanged; prepend false
            // then gives [A, B] again. A null list becomes empty, and stays empty when prepend is
            // false.
            val slide = Slide()
            slide.id = "newbieGift"

            if (item.slide == null) {
                item.slide = arrayListOf<Slide>()
            }

            if (item.slide!!.size > 0) {

                if (item.slide!!.get(0).id == "newbieGift") {
                    if (!prepend) {
                        item.slide!!.removeAt(0)
                    }
                } else {

                    if (prepend) {
                        item.slide!!.add(0, slide)
                    }
                }
            } else {

                if (prepend) {
                    item.slide!!.add(0, slide)
                }
            }
        }

        override fun convert(holder: BaseViewHolder, item: HomeV3MultiItem) {
            when (holder.itemViewType) {
                0 -> {
                    // The banner is built directly when no gift is flagged, or when
                    // newbieGiftReceived is non-zero and uid is empty. In every other case the
                    // gift dialog is shown, and the banner is set up only from one of its two
                    // callbacks.
                    if (MMKVConsts.haveNewBieGift) {

                        if (MMKVConsts.newbieGiftReceived != 0 && MMKVConsts.uid.length <= 0) {
                            initBanner(holder, item)
                        } else {
                            // Because convert runs on every bind of row 0, this dialog can be
                            // shown again each time a reload rebinds the banner row.
                            requireActivity().showNewbieGiftDialog(
                                {
                                    //加入新人礼包图片后显示banner
                                    procNewbieGiftSlide(item, true)
                                    // Adds the gift slide before create, so it becomes the first
                                    // banner page.
                                    initBanner(holder, item)
                                },
                                {
                                    // Builds the banner without the gift slide, then opens the
                                    // chat panel.
                                    initBanner(holder, item)
                                    //启动新人礼包领取页面
                                    gotoRef_chatPanel(context)
                                }
                            )

                        }
                    } else {
                        initBanner(holder, item)
                    }
                }
                // Three fixed entry points; this branch does not read the row's item.
                1 -> {
                    holder.getView<ConstraintLayout>(R.id.ll1)
                        .setOnClickListener {
                            startActivity(
                                Intent(
                                    requireActivity(),
                                    WZXZActivity::class.java
                                )
                            )
                        }
                    holder.getView<ConstraintLayout>(R.id.ll2)
                        .setOnClickListener {
                            gotoRef_chatPanel(context)
                        }
                    holder.getView<ConstraintLayout>(R.id.ll3).setOnClickListener {
                        startActivity(Intent(context, MainActivity::class.java))
                    }
                }
                //推荐
                2 -> {
                    // Binds item.tuijianOther. A tap anywhere on the row passes its ref to
                    // GameManager.gotoReference.
                    val ivGameIcon = holder.getView<ImageView>(R.id.ivGameIcon)
                    val tvGameName = holder.getView<TextView>(R.id.tvGameName)
                    val tvGameType = holder.getView<TextView>(R.id.tvGameType)
                    val tvDetail = holder.getView<TextView>(R.id.tvDetail)
                    val bq = holder.getView<RecyclerView>(R.id.bq)
                    ivGameIcon.loadImage(item.tuijianOther.icon)
                    tvGameName.text = item.tuijianOther.name
                    // Point and type are joined by two spaces.
                    tvGameType.text =
                        "${item.tuijianOther.point}  ${item.tuijianOther.type}"
                    bq.layoutManager =
                        CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    bq.adapter = BqSoildAdapter(R.layout.bq_item, item.tuijianOther.biaoqian)
                    holder.itemView.setOnClickListener {
                        GameManager.gotoReference(
                            item.tuijianOther.ref,
                            context
                        )
                    }

                }
                // Like type 2, but with a cover image and a five-column game grid. The detail text
                // and the cover open the game ref, and cl1 calls gotoGameList with item.pinleiTop.
                3 -> {
                    val ivGameIcon = holder.getView<ImageView>(R.id.ivGameIcon)
                    val ivTopBg = holder.getView<RoundedImageView>(R.id.ivTopBg)
                    val cl1 = holder.getView<ConstraintLayout>(R.id.cl1)
                    val tvGameName = holder.getView<TextView>(R.id.tvGameName)
                    val tvGameType = holder.getView<TextView>(R.id.tvGameType)
                    val tv1 = holder.getView<TextView>(R.id.tv1)
                    val tvDetail = holder.getView<TextView>(R.id.tvDetail)
                    val bq = holder.getView<RecyclerView>(R.id.bq)
                    val rvList = holder.getView<RecyclerView>(R.id.rvList)
                    ivGameIcon.loadImage(item.tuijianOther.icon)

                    Log.e("convert: ", item.tuijianOther.image)
                    ivTopBg.loadImage(item.tuijianOther.image)
                    tvGameName.text = item.tuijianOther.name
                    tv1.text = item.gameTop
                    tvGameType.text =
                        "${item.tuijianOther.point}  ${item.tuijianOther.type}"
                    bq.layoutManager =
                        CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
                    bq.adapter = BqSoildAdapter(R.layout.bq_item, item.tuijianOther.biaoqian)
                    tvDetail.setOnClickListener {
                        GameManager.gotoReference(
                            item.tuijianOther.ref,
                            context
                        )
                    }
                    cl1.setOnClickListener {
                        gotoGameList(item.pinleiTop)
                    }
                    ivTopBg.setOnClickListener {
                        GameManager.gotoReference(
                            item.tuijianOther.ref,
                            requireContext()
                        )
                    }
                    // Vertical scrolling is turned off for the grid, so vertical drags are left to
                    // the outer list.
                    rvList.layoutManager = object : GridLayoutManager(requireContext(), 5) {
                        override fun canScrollVertically(): Boolean = false
                    }
                    rvList.adapter = GameListBorderAdapter(R.layout.item_game_border,item.game1)
                }
                // Shows the remaining categories as chips laid out in a row that wraps onto new
                // lines. The title and icon come from fixed resources.
                4 -> {

                    holder.getView<ImageView>(R.id.v1).setImageResource(R.drawable.icon_home_title3)
                    holder.getView<TextView>(R.id.tv1).text = getString(R.string.otherHotCategory)
                    val rvList = holder.getView<RecyclerView>(R.id.rvList)
                    rvList.layoutManager =
                        FlexboxLayoutManager(context, FlexDirection.ROW, FlexWrap.WRAP)
                    rvList.adapter = SortAdapter(R.layout.item_home_recom_sort_item, item.fenlei)

                }
                // Featured games in a two-column grid. The content background is replaced and its
                // tint cleared, so the drawable shows in its own colours.
                5 -> {
                    holder.getView<TextView>(R.id.tv1).text = "重磅推荐"
                    holder.getView<TextView>(R.id.tag).text = "不能错过的精品游戏"
                    holder.getView<ImageView>(R.id.v1)
                        .setImageResource(R.drawable.icon_home_title1)
                    val rvList = holder.getView<RecyclerView>(R.id.rvList)
                    val content = holder.getView<ConstraintLayout>(R.id.content)
                    content.setBackgroundResource(R.drawable.bg_zhongbang)
                    content.backgroundTintList = null
                    rvList.layoutManager =
                        GridLayoutManager(context, 2)
                    rvList.adapter = TuijianAdapter(item.tuijian)
                }
                // Official picks in a vertical list, with a fixed title and icon.
                6 -> {
                    holder.getView<TextView>(R.id.tv1).text = "官方推荐"
                    holder.getView<ImageView>(R.id.v1)
                        .setImageResource(R.drawable.icon_home_title2)
                    val rvList = holder.getView<RecyclerView>(R.id.rvList)
                    rvList.layoutManager = CustomLinearLayoutManager(context)
                    rvList.adapter = GuanfangAdapter(item.guanfangtuijian)
                }
                // One category per row: the title and icon come from fenlei1, and the games come
                // from tuijian.
                7 -> {
                    holder.getView<TextView>(R.id.tv1).text = item.fenlei1.name
                    holder.getView<ImageView>(R.id.v1).loadImage(item.fenlei1.icon)
                    val rvList = holder.getView<RecyclerView>(R.id.rvList)
                    rvList.layoutManager = CustomLinearLayoutManager(context)
                    Log.e("TAG", "convert: ${holder.position}")
                    // Passes this row's adapter position, as a string, to HomeChosenAdapter.
                    rvList.adapter = HomeChosenAdapter(item.tuijian,holder.position.toString())
                }
                // Function entries are laid out by PagerGridLayoutManager and bound by
                // GongNengAdapter.
                8 -> {
                    val rvList = holder.getView<RecyclerView>(R.id.rvList)
                    val layoutmanager = PagerGridLayoutManager(1, 5, 0)
                    var pagerCount = layoutmanager.pagerCount
                    // Clamped to at least one page.
                    if (pagerCount < 1) {
                        pagerCount = 1
                    }
                    // Runs after the current message on the UI thread. It takes the larger of the
                    // clamped count and the manager's count at that time, then asks the row to lay
                    // out again.
                    rvList.post {
                        // 布局完成后按实际页数刷新该项
                        pagerCount = maxOf(pagerCount, layoutmanager.pagerCount)
                        holder.itemView.requestLayout()
                    }

                    rvList.layoutManager = layoutmanager
                    rvList.adapter = GongNengAdapter(item.gongneng)
                }
            }
        }


    }

    /**
     * Binds each function entry through data binding. Any tap opens GongNengActivity, whichever
     * item it is.
     */
    inner class GongNengAdapter(beans: ArrayList<GongNeng>) :
        BaseQuickAdapter<GongNeng, BaseDataBindingHolder<ItemHomeRecomGongnengBinding>>(
            R.layout.item_home_recom_gongneng, beans
        ) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemHomeRecomGongnengBinding>,
            item: GongNeng
        ) {
            // These holders are not returned to the recycled pool, so a bound view is not reused
            // for another entry.
            holder.setIsRecyclable(false)
            holder.dataBinding?.data = item
            holder.itemView.setOnClickListener {
                context.startActivity(Intent(context, GongNengActivity::class.java))
            }
        }

    }

    /**
     * Official picks: a tap on the root calls gotoRef_list with the item's ref and picture.
     */
    inner class GuanfangAdapter(beans: ArrayList<Guanfangtuijian>) :
        BaseQuickAdapter<Guanfangtuijian, BaseDataBindingHolder<ItemHomeRecomTui3Binding>>(
            R.layout.item_home_recom_tui3, beans
        ) {
        override fun convert(
            holder: BaseDataBindingHolder<ItemHomeRecomTui3Binding>,
            item: Guanfangtuijian
        ) {
            holder.dataBinding?.let {
                it.root.setOnClickListener {
                    gotoRef_list(item.ref, item.picture, context)

                }
                it.data = item
                // Point, type and size are joined by three spaces.
                it.tvType.text = "${item.point}   ${item.type}   ${item.size}"
                it.rb.setGrade(item.tuijianzhishu)
                // Disabled so the rating bar only displays tuijianzhishu and does not take
                // touches.
                it.rb.isEnabled = false
            }
        }

    }

    /**
     * Featured games: binds each Game1, opens its ref on tap, and lists its biaoqian tags in a
     * horizontal nested list.
     */
    inner class TuijianAdapter(beans: ArrayList<Game1>) :
        BaseQuickAdapter<Game1, BaseDataBindingHolder<IncludeTuiBinding>>(
            R.layout.include_tui, beans
        ) {
        override fun convert(holder: BaseDataBindingHolder<IncludeTuiBinding>, item: Game1) {
            holder.dataBinding?.let {
                it.data = item
                it.root.setOnClickListener {
                    GameManager.gotoReference(item.ref, requireContext())
                }
                it.rev.layoutManager = CustomLinearLayoutManager(
                    requireContext(),
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                it.rev.adapter = BqSoildAdapter(R.layout.bq_item, item.biaoqian)
            }
        }
    }

    /**
     * Category chips: each one shows the name and opens NewClassifyServiceActivity with the
     * category's ref and id.
     */
    inner class SortAdapter(layoutResId: Int, beans: ArrayList<Fenlei>) :
        BaseQuickAdapter<Fenlei, BaseViewHolder>(layoutResId, beans) {
        override fun convert(holder: BaseViewHolder, item: Fenlei) {
            holder.setText(R.id.tv1,item.name)
            holder.itemView.setOnClickListener {
                // Anko's startActivity builds the Intent and puts these pairs in it as extras.
                requireContext().startActivity<NewClassifyServiceActivity>(
                    NewClassifyServiceActivity.INTENT_CT1DATA to item.ref,
                    NewClassifyServiceActivity.INTENT_fenlei_ID to item.id
                )
            }
        }

    }

}
