/*
 * Binds each home banner slide into one item layout. Slides whose id equals GlobalKeys.NEWBIE_GIFT
 * get a fixed image and the listener set through setNewbieGiftClickListener, and all other slides
 * load their icon.
 */
package com.tellerel.core.adapters

import android.content.Context
import android.view.View
import com.elvonex.core.beans.Slide
import com.elvonex.core.dao.GlobalKeys
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemHomev3RecomBannerItemBinding
import com.tellerel.core.utils.loadImage
import com.zhpan.bannerview.BaseBannerAdapter

/** The home banner's slides; the newbie-gift slide shows the newbie image, and its click runs the newbie-gift listener. */
class BannerAdapter(val context: Context) : BaseBannerAdapter<Slide>() {
    /**
     * Stays null until setNewbieGiftClickListener is called, and until then a tap on the newbie
     * slide does nothing.
     */
    private var newbieGiftClick: (() -> Unit)? = null

    fun setNewbieGiftClickListener(listener: () -> Unit) {
        newbieGiftClick = listener
    }

    override fun getLayoutId(viewType: Int) = R.layout.item_homev3_recom_banner_item

    override fun bindData(holder: Holder, data: Slide, position: Int, pageSize: Int) {
        val b = ItemHomev3RecomBannerItemBinding.bind(holder.itemView)
        val newbie = data.id == GlobalKeys.NEWBIE_GIFT
        // Slides carry no game details, so the game band stays hidden.
        b.grayLayer.visibility = View.GONE
        b.xinrenImage.visibility = if (newbie) View.VISIBLE else View.GONE
        if (newbie) {
            b.image.setImageResource(R.drawable.bg_newbie_gift)
            // The listener is read at click time, so one set after binding still applies.
            holder.itemView.setOnClickListener { newbieGiftClick?.invoke() }
        } else b.image.loadImage(data.icon)
    }
}
