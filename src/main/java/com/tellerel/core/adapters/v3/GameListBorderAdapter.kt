/*
 * Fills each cell of the given layout, which must hold ivGameIcon and tvGameName, with a game's
 * icon and name.
 */
package com.tellerel.core.adapters.v3

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.Game1
import com.tellerel.core.R
import com.tellerel.core.utils.GameManager
import com.tellerel.core.utils.loadImage

/** A grid cell per game (icon and name); a click opens the game. */
class GameListBorderAdapter(layoutResId: Int, list: ArrayList<Game1>) :
    BaseQuickAdapter<Game1, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, item: Game1) {
        holder.getView<ImageView>(R.id.ivGameIcon).loadImage(item.icon)
        holder.setText(R.id.tvGameName, item.name)
        // The listener is set again on every bind, so a recycled cell always opens the game it now
        // shows.
        holder.itemView.setOnClickListener { GameManager.gotoReference(item.ref, context) }
    }
}
