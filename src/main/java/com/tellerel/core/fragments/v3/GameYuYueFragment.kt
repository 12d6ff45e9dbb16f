/*
 * Shows a pull-to-refresh vertical list of YuYue entries loaded by GameRequest.yuyue. Loading
 * happens when the view is created and on each refresh, and the callback replaces the contents of
 * beans and redraws the whole list. Each row is bound through data binding with the item and its
 * position. It also gets a horizontal nested list built from item.biaoqian, and it opens
 * ActivityDetailActivity with the item's name when tvDetail is tapped.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.YuYue
import com.elvonex.core.requests.GameRequest
import com.tellerel.core.R
import com.tellerel.core.adapters.BiaoqianAdapter
import com.tellerel.core.databinding.ItemGameYuyueBinding
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager

class GameYuYueFragment : Fragment() {

    val beans = arrayListOf<YuYue>()
    /**
     * The adapter holds the same list instance as beans, so clearing and refilling beans changes
     * what it shows.
     */
    private val adapter = Adapter(R.layout.item_game_yuyue, beans)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_gameyuyue, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The layout manager forbids horizontal scrolling, so the list only moves vertically.
        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            object : CustomLinearLayoutManager(context) {
                override fun canScrollHorizontally(): Boolean {
                    return false
                }
            }
        requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter

        initData()
        requireView().findViewById<SwipeRefreshLayout>(R.id.root).setOnRefreshListener(object :
            SwipeRefreshLayout.OnRefreshListener {
            override fun onRefresh() {
                initData()
            }
        })

    }

    private fun initData() {
        // The result replaces every entry, and notifyDataSetChanged redraws all rows since no
        // changed range is tracked.
        GameRequest.yuyue {
            beans.clear()
            beans.addAll(it)
            adapter.notifyDataSetChanged()
        }

        requireView().findViewById<SwipeRefreshLayout>(R.id.root).isRefreshing = false
    }

    inner class Adapter(layoutResId: Int, beans: ArrayList<YuYue>) :
        BaseQuickAdapter<YuYue, BaseViewHolder>(layoutResId, beans) {


        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // A binding is created once per holder, so convert can fetch it with getBinding
            // instead of binding on each call.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }


        override fun convert(holder: BaseViewHolder, item: YuYue) {
            val binding = holder.getBinding<ItemGameYuyueBinding>()
            // When no binding is found, data and rank stay unset, while the nested list and click
            // listener are still set.
            if (binding != null) {
                binding.data = item
                // rank is the holder's zero-based adapter position, so with no header added the
                // first row gets 0.
                binding.rank = holder.adapterPosition
            }

            val bq = holder.getView<RecyclerView>(R.id.bq)
            val tvDetail = holder.getView<TextView>(R.id.tvDetail)
            // A new layout manager and BiaoqianAdapter are set on each bind because holders are
            // reused for other items.
            bq.layoutManager = CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            bq.adapter = BiaoqianAdapter(item.biaoqian)

            // The listener is replaced on each bind, so a reused row opens the name of the item it
            // now shows.
            tvDetail.setOnClickListener {
                ActivityDetailActivity.start(
                    this@GameYuYueFragment.context!!,
                    ActivityDetailActivity::class.java,
                    item.name
                )
            }

        }
    }
}
