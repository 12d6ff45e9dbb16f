// Stand-in for com.zhpan.bannerview (BannerViewPager and its adapter base): a looping pager over
// ViewPager2 with the members the app calls.
package com.zhpan.bannerview

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

abstract class BaseBannerAdapter<T> : RecyclerView.Adapter<BaseBannerAdapter.Holder>() {
    class Holder(view: View) : RecyclerView.ViewHolder(view)

    var data: List<T> = emptyList()
        internal set
    internal var pageClick: ((View, Int) -> Unit)? = null

    abstract fun getLayoutId(viewType: Int): Int
    abstract fun bindData(holder: Holder, data: T, position: Int, pageSize: Int)

    override fun getItemCount() = data.size
    // ViewPager2 needs pages that fill it.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(getLayoutId(viewType), parent, false)
            .apply { layoutParams = ViewGroup.LayoutParams(-1, -1) })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        holder.itemView.setOnClickListener { pageClick?.invoke(it, holder.adapterPosition) }
        bindData(holder, data[position], position, data.size)
    }
}

class BannerViewPager<T> @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    private val pager = ViewPager2(context).also { addView(it, LayoutParams(-1, -1)) }
    private var adapter: BaseBannerAdapter<T>? = null
    private var click: ((View, Int) -> Unit)? = null
    private var interval = 3000L
    private var pageMargin = 0
    private var revealWidth = 0
    private var pageStyle = 0
    private val looper = Handler(Looper.getMainLooper())
    private val next: Runnable = object : Runnable {
        override fun run() {
            val n = adapter?.itemCount ?: 0
            // From the last page this sets page 0, so the pager animates backwards to the start;
            // zhpan's banner instead keeps paging forward through repeated copies of the data and
            // never runs backwards.
            if (n > 1) pager.currentItem = (pager.currentItem + 1) % n
            looper.postDelayed(this, interval)
        }
    }

    /** Stops the loop while the owner is paused and starts it again on resume. */
    fun setLifecycleRegistry(lifecycle: Lifecycle) = apply {
        lifecycle.addObserver(LifecycleEventObserver { _, e ->
            if (e == Lifecycle.Event.ON_PAUSE || e == Lifecycle.Event.ON_DESTROY) stopLoop()
            else if (e == Lifecycle.Event.ON_RESUME) startLoop()
        })
    }

    fun setOnPageClickListener(listener: (clickedView: View, position: Int) -> Unit) = apply { click = listener }
    fun setAdapter(adapter: BaseBannerAdapter<T>?) = apply { this.adapter = adapter }
    fun setInterval(ms: Int) = apply { interval = ms.toLong() }
    fun setPageMargin(px: Int) = apply { pageMargin = px }
    fun setRevealWidth(px: Int) = apply { revealWidth = px }
    fun setPageStyle(style: Int) = apply { pageStyle = style }

    /** Shows [data] as the pages and starts the loop; side pages peek by the reveal width and margin. */
    fun create(data: List<T>?) {
        val a = adapter ?: return
        a.data = data ?: emptyList()
        a.pageClick = click
        (pager.getChildAt(0) as RecyclerView).apply {
            val side = revealWidth + pageMargin
            setPadding(side, 0, side, 0)
            clipToPadding = false
        }
        pager.setPageTransformer(CompositePageTransformer().apply {
            addTransformer(MarginPageTransformer(pageMargin))
            // A page style other than 0 shrinks the side pages.
            if (pageStyle != 0) addTransformer { page, pos -> page.scaleY = 1 - 0.15f * minOf(1f, Math.abs(pos)) }
        })
        pager.adapter = a
        a.notifyDataSetChanged()
        startLoop()
    }

    /**
     * Only create and the lifecycle start or stop the loop here; zhpan's banner also stops it when
     * the view leaves the window and starts it again when it is attached.
     */
    fun startLoop() {
        stopLoop()
        looper.postDelayed(next, interval)
    }

    fun stopLoop() = looper.removeCallbacks(next)
}
