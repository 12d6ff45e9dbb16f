/*
 * Shows a paged list of ServerV3 entries fetched through GameRequest.server, with pull-to-refresh
 * and load-more. The beans list is shared with the adapter, so both loaders change it in place and
 * then notify the adapter. refresh replaces the list with page 1. getData appends the page after
 * p. Both update p and max and close load-more once the last page is reached. Each row binds its
 * item, a horizontal tag list and a three-column image grid, and opens the game detail screen on
 * tap.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.ServerV3
import com.elvonex.core.requests.GameRequest
import com.tellerel.core.R
import com.tellerel.core.adapters.BiaoqianAdapter
import com.tellerel.core.databinding.ItemImagesBinding
import com.tellerel.core.databinding.ItemServerV3Binding
import com.tellerel.core.utils.startGameDetailActivity
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import kotlinx.android.synthetic.main.activity_server.*

class ServerActivity : BaseActivity() {

    // p holds the last page loaded and max the page count last reported; every response overwrites
    // both.
    private var p = 1
    private var max = 1
    // This is the same list instance the adapter displays, so clearing or adding to it and then
    // calling notifyDataSetChanged changes what is shown.
    private val beans = arrayListOf<ServerV3>()
    private val adapter = Adapter(R.layout.item_server_v3, beans)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_server)
        initView()
    }

    private fun initView() {
        // The first load goes through refresh, so the list starts from page 1 with type 0.
        refresh(0)
        rvServer.adapter = adapter
        srlRoot.setOnRefreshListener { refresh(0) }
        adapter.loadMoreModule.isEnableLoadMore = true
        // Load-more is not triggered while the loaded rows do not fill the screen.
        adapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = false
        adapter.loadMoreModule.setOnLoadMoreListener {
            // Each load-more request asks for the page after p with type 0, the same type refresh
            // uses.
            getData(0)
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    fun getData(type: Int) {
        // Asks for the page after p; the page and max page from the response then replace p and max.
        GameRequest.server(p + 1, type) { page, maxpage, data ->
            p = page
            max = maxpage
            beans.addAll(data)
            adapter.notifyDataSetChanged()
            // For example, after page 3 of 3 arrives, p and max are both 3, so loadMoreEnd stops
            // further requests.
            if (p >= max) {
                adapter.loadMoreModule.loadMoreEnd()
            }
        }
    }

    fun refresh(type: Int) {
        // Always asks for page 1 and replaces the list, so pull-to-refresh resets paging to what
        // the server returns and opens load-more again unless page 1 is the last.
        GameRequest.server(1, type) { page, maxpage, data ->
            p = page
            max = maxpage
            beans.clear()
            beans.addAll(data)
            adapter.notifyDataSetChanged()
            srlRoot.isRefreshing = false
            if (p >= max) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
    }

    inner class Adapter(
        layoutResId: Int, beans: ArrayList<ServerV3>
    ) : BaseQuickAdapter<ServerV3, BaseDataBindingHolder<ItemServerV3Binding>>(layoutResId, beans),
        LoadMoreModule {

        override fun convert(
            holder: BaseDataBindingHolder<ItemServerV3Binding>, item: ServerV3
        ) {
            holder.dataBinding?.apply {
                data = item
                // Rows are recycled, so each bind installs a fresh layout manager and a tag
                // adapter for the current item.
                bq.layoutManager =
                    CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                bq.adapter = BiaoqianAdapter(item.biaoqian)
                holder.itemView.setOnClickListener {
                    startGameDetailActivity(context, item.game_id)
                }
                // The discount button is hidden for every row in this list.
                btDiscount.visibility = View.GONE
                // Fixed three-column grid that never scrolls on its own
                rvImages.layoutManager = object : GridLayoutManager(this@ServerActivity, 3) {
                    override fun canScrollVertically() = false
                    override fun canScrollHorizontally() = false
                }
                rvImages.adapter =
                    ImageAdapter(R.layout.item_images, item.imgs)
                // Time and server name are joined by one space, for example "10:00 S1".
                tvTime.text = "${item.time} ${item.server_name}"
            }
        }

    }

    private inner class ImageAdapter(
        layoutResId: Int, beans: ArrayList<String>
    ) : BaseQuickAdapter<String, BaseDataBindingHolder<ItemImagesBinding>>(
        layoutResId, beans
    ) {

        /**
         * Each image entry is a string handed straight to the item binding.
         */
        override fun convert(holder: BaseDataBindingHolder<ItemImagesBinding>, item: String) {
            holder.dataBinding?.apply {
                data = item
            }
        }

    }
}
