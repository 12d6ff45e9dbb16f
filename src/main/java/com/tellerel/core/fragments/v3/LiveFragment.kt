/*
 * Lists live rooms in a RecyclerView that is this fragment's whole layout, filled by
 * LiveRequest.rooms each time the view is created. The fragment owns the rooms list and the
 * adapter shares it, so the callback's clear and addAll change what the adapter shows before
 * notifyDataSetChanged.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.core.beans.LiveRoomBean
import com.elvonex.core.requests.LiveRequest
import com.elvonex.core.requests.rooms
import com.tellerel.core.R
import com.tellerel.core.fragments.BaseFragment
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager

/** The live rooms from the backend; a row's click goes to ConvertClickListener. */
class LiveFragment : BaseFragment() {
    private val rooms = arrayListOf<LiveRoomBean>()
    private val adapter = Adapter(rooms)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.recyclerview, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (view as RecyclerView).layoutManager = CustomLinearLayoutManager(requireContext())
        view.adapter = adapter
        // Each reply replaces the list instead of appending to it, so recreating the view does not
        // duplicate rooms.
        LiveRequest.rooms {
            rooms.clear()
            rooms.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    inner class Adapter(beans: ArrayList<LiveRoomBean>) :
        BaseQuickAdapter<LiveRoomBean, BaseViewHolder>(R.layout.item_live_room, beans) {
        val fragment = this@LiveFragment

        override fun convert(holder: BaseViewHolder, item: LiveRoomBean) {
            holder.setText(R.id.tvName, item.name)
            // Only a status of exactly "1" picks the first label; any other value picks the
            // second.
            holder.setText(R.id.tvStatus, if (item.status == "1") "直播中" else "未开播")
            holder.itemView.setOnClickListener(ConvertClickListener(this, item))
        }
    }
}
