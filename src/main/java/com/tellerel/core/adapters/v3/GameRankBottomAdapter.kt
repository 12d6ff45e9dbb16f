/*
 * Each sort becomes a page whose root RecyclerView is filled from a rank request for that sort and
 * position. The nested Games adapter shows each ranked game with its number, points, type and
 * tags.
 */
package com.tellerel.core.adapters.v3

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Game1
import com.elvonex.core.beans.Sort
import com.elvonex.core.requests.GameRequest
import com.elvonex.core.requests.rank
import com.tellerel.core.R
import com.tellerel.core.adapters.BqSoildAdapter
import com.tellerel.core.utils.GameManager
import com.tellerel.core.utils.loadImage
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager

/** A ranking page per sort ([layoutResId] is a RecyclerView) listing its games; [position] 0 ranks by heat, else new games. */
class GameRankBottomAdapter(layoutResId: Int, sorts: ArrayList<Sort>, private val position: Int) :
    BaseQuickAdapter<Sort, BaseViewHolder>(layoutResId, sorts) {
    override fun convert(holder: BaseViewHolder, item: Sort) {
        // The root view of the layout must be a RecyclerView, or this cast throws.
        val list = holder.itemView as RecyclerView
        list.layoutManager = CustomLinearLayoutManager(context)
        // The list stays empty until the reply arrives, and the request is sent again each time
        // the page is bound.
        GameRequest.rank(item.id, position) { list.adapter = Games(it) }
    }

    private class Games(games: ArrayList<Game1>) :
        BaseQuickAdapter<Game1, BaseViewHolder>(R.layout.item_home_recom_recom, games) {
        override fun convert(holder: BaseViewHolder, item: Game1) {
            holder.getView<ImageView>(R.id.ivGameIcon).loadImage(item.icon)
            // adapterPosition starts at zero, so the first game reads "1. name".
            holder.setText(R.id.tvGameName, "${holder.adapterPosition + 1}. ${item.name}")
            // Points and type share one line, separated by two spaces.
            holder.setText(R.id.tvGameType, "${item.point}  ${item.type}")
            holder.getView<RecyclerView>(R.id.bq).apply {
                layoutManager = CustomLinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                adapter = BqSoildAdapter(R.layout.bq_item, item.biaoqian)
            }
            holder.itemView.setOnClickListener { GameManager.gotoReference(item.ref, context) }
        }
    }
}
