/*
 * Binds each tag string to the tvBq text of its row, so any layout passed in must contain that id.
 */
package com.tellerel.core.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.R

/** A game's tags, one [layoutResId] row (with TextView tvBq) per tag. */
open class BqSoildAdapter(layoutResId: Int, list: MutableList<String>?) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, list) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvBq, item)
    }
}
