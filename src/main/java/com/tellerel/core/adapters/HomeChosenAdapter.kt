/*
 * Binds each game of a home section to include_tui. Data binding fills the icon and name, a tap
 * opens the game's ref, and a horizontal list shows its tags.
 */
package com.tellerel.core.adapters

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder
import com.elvonex.core.beans.Game1
import com.tellerel.core.R
import com.tellerel.core.databinding.IncludeTuiBinding
import com.tellerel.core.utils.GameManager
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager

/** The games of one home category section; [position] is the section's row in the home list. */
class HomeChosenAdapter(list: ArrayList<Game1>, val position: String) :
    BaseQuickAdapter<Game1, BaseDataBindingHolder<IncludeTuiBinding>>(R.layout.include_tui, list) {
    override fun convert(holder: BaseDataBindingHolder<IncludeTuiBinding>, item: Game1) {
        holder.dataBinding?.let {
            it.data = item
            it.root.setOnClickListener { GameManager.gotoReference(item.ref, context) }
            // A new layout manager and tag adapter are set on every bind, so a recycled row never
            // keeps the tags of the game it showed before.
            it.rev.layoutManager = CustomLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            it.rev.adapter = BqSoildAdapter(R.layout.bq_item, item.biaoqian)
        }
    }
}
