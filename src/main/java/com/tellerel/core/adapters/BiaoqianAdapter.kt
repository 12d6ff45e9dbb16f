package com.tellerel.core.adapters

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.tellerel.core.R

// The tag row of a game: one bq_item per tag.
class BiaoqianAdapter(list: MutableList<String>?) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.bq_item, list) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tvBq, item)
    }
}
