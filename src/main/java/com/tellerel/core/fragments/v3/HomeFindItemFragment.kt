/*
 * Shows a refreshable, paged list of News for one class id, which newInstance stores in the
 * arguments and onCreate reads back. The fragment owns a beans list that VideoLikeAdapter also
 * uses, and fills it from HomeFindViewModel's beans LiveData. Pull-to-refresh calls
 * viewModel.refresh, load-more calls getData, and each emission replaces or extends the list
 * depending on viewModel.p. initView runs from onViewCreated because it looks up srlRoot and
 * rvNews through requireView.
 */
package com.tellerel.core.fragments.v3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvonex.atools.util.AView
import com.elvonex.atools.util.setMargins
import com.elvonex.core.beans.News
import com.tellerel.core.R
import com.tellerel.core.databinding.ItemHomeFindBinding
import com.tellerel.core.fragments.viewmodels.HomeFindViewModel
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.qcloud.tuicore.component.CustomLinearLayoutManager
import org.jetbrains.anko.dip

class HomeFindItemFragment : Fragment() {
    /**
     * This stays 0 when no arguments were set, and that 0 is then passed to every refresh and
     * load.
     */
    private var classId = 0
    private  val beans=ArrayList<News>()
    /**
     * The adapter wraps the same beans instance that the observer changes, so every change must be
     * followed by a notify call.
     */
    private val adapter : VideoLikeAdapter =VideoLikeAdapter( R.layout.item_home_find, beans)
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            classId = it.getInt("classid")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_homefinditem, container, false)
    }
    private val viewModel : HomeFindViewModel by viewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initView()
    }
    private fun initView() {
        // The left, right and bottom margins are 12.5dp. The top margin is the status bar height
        // plus 44dp, which leaves room above the list.
        requireView().findViewById<View>(R.id.srlRoot).setMargins(requireActivity().dip(12.5f),
            AView.getStatusBarHeight(requireActivity())+requireActivity().dip(44),requireActivity().dip(12.5f), requireActivity().dip(12.5f))
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRoot).setOnRefreshListener {
            viewModel.refresh(classId)
            // finishRefresh runs as soon as the request starts, not when data arrives, so the
            // refresh indicator closes at once.
            requireView().findViewById<SmartRefreshLayout>(R.id.srlRoot).finishRefresh()
        }
        requireView().findViewById<RecyclerView>(R.id.rvNews).layoutManager =
            CustomLinearLayoutManager(requireActivity())
        requireView().findViewById<RecyclerView>(R.id.rvNews).adapter = adapter
        initData()
    }
    private fun initData() {
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        viewModel.beans.observe(viewLifecycleOwner, Observer {
            // A page counter of 2 is treated as a fresh first page, so earlier items are dropped,
            // the adapter is told they are gone, and a refresh replaces the list instead of extending it.
            if (viewModel.p == 2) {
                val old = beans.size
                beans.clear()
                adapter.notifyItemRangeRemoved(0, old)
            }
            if (it.isNotEmpty()) {
                beans.addAll(it)
                // New rows are appended at the end. For example, 10 old items plus 5 new makes
                // beans.size 15, so the insert starts at 10 with a count of 5.
                adapter.notifyItemRangeInserted(beans.size - it.size, it.size)
            }
            if (it.isEmpty()) {
                // An empty emission tells the layout there is nothing more to load.
                requireView().findViewById<SmartRefreshLayout>(R.id.srlRoot).finishLoadMoreWithNoMoreData()
            }

        })
        // With auto load-more on, scrolling to the end of the list starts getData without a pull.
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRoot).setEnableAutoLoadMore(
            true
        )
        requireView().findViewById<SmartRefreshLayout>(R.id.srlRoot).setOnLoadMoreListener {
            viewModel.getData(classId)
            requireView().findViewById<SmartRefreshLayout>(R.id.srlRoot).finishLoadMore()
        }
        // The first load starts only after the observer and both listeners are in place.
        viewModel.refresh(classId)
    }
    internal inner class VideoLikeAdapter(layoutResId: Int, data: ArrayList<News>) :
        BaseQuickAdapter<News, BaseViewHolder>(layoutResId, data) {

        init {
            // Registers ivQuxiao and tvDetail as child click targets with BaseQuickAdapter.
            addChildClickViewIds(R.id.ivQuxiao,R.id.tvDetail)
        }

        override fun convert(holder: BaseViewHolder, item: News) {
            // This returns the binding attached in onItemViewHolderCreated. A null binding leaves
            // the row's data unset.
            val dataBinding = DataBindingUtil.getBinding<ItemHomeFindBinding>(holder.itemView)
            dataBinding?.let {
                it.data = item
            }
            // Each bind sets a new listener for the current item, so a recycled row never keeps
            // the item it showed before.
            holder.itemView.setOnClickListener(VideoLikeClickListener(this, item))

        }

        override fun onItemViewHolderCreated(viewHolder: BaseViewHolder, viewType: Int) {
            // Binds each new item view once, so convert can fetch the binding with getBinding on
            // every later bind.
            DataBindingUtil.bind<ViewDataBinding>(viewHolder.itemView)
        }
    }
    companion object {
        @JvmStatic
        fun newInstance(classid: Int) =
            HomeFindItemFragment().apply {
                // The "classid" key must match the one onCreate reads with getInt.
                arguments = Bundle().apply {
                    putInt("classid", classid)
                }
            }
    }
}
