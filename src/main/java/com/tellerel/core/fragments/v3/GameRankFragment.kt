/*
 * Shows one game ranking page: a header image chosen by the position argument, and a ViewPager2 of
 * ranking pages with a TabLayout of custom tab views above it. The categories come from
 * GameImpl.sort. On success the fragment stores a copy in list, builds a GameRankBottomAdapter
 * from them and links pager and tabs with a TabLayoutMediator. chooseTab, recoverItem and the
 * mediator's tab setup give the selected tab the default rounded background and primary text
 * colour, and give the other tabs a grey background and grey text. Loading runs once the view
 * exists and again on each resume.
 */
package com.tellerel.core.fragments.v3

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.elvonex.atools.ui.AutoHeightImage
import com.elvonex.core.beans.Sort
import com.elvonex.core.impls.GameImpl
import com.elvonex.core.listeners.ResultListener
import com.tellerel.core.R
import com.tellerel.core.adapters.v3.GameRankBottomAdapter
import com.tellerel.core.fragments.BaseFragment
import com.tellerel.core.uis.TabItems
import com.tellerel.core.utils.toast
import org.jetbrains.anko.textColor

class GameRankFragment : BaseFragment() {

    /**
     * viewpager and tabLayout are assigned in onViewCreated, so nothing may touch them before
     * then.
     */
    private lateinit var viewpager: ViewPager2
    private lateinit var tabLayout: TabLayout
    /**
     * Set in onCreateView and used for tab views and colours in onConfigureTab and chooseTab.
     */
    private lateinit var context: Activity
    /**
     * Read from the "position" argument in onCreate, and stays 0 when no arguments are set. 0
     * picks the ic_reyou header and any other value picks ic_xinyou. The value is also passed to
     * the adapter.
     */
    private var position: Int = 0
    /**
     * Holds a copy of the latest sort result. recoverItem loops over its size, and TabItems
     * receives it.
     */
    private var list = arrayListOf<Sort>()
    /**
     * Kept between loads so the previous mediator and page callback can be removed before new ones
     * are added.
     */
    private var mediator: TabLayoutMediator? = null
    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        context = requireActivity()
        return inflater.inflate(R.layout.fragment_gamerank, container, false)
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both lookups go through the R.id.root LinearLayout of the inflated layout.
        viewpager = requireView().findViewById<LinearLayout>(R.id.root).findViewById(R.id.viewpager)
        tabLayout = requireView().findViewById<LinearLayout>(R.id.root).findViewById(R.id.tabLayout)

        val imgTop = requireView().findViewById<AutoHeightImage>(R.id.ivTop)
        if (position == 0) {
            imgTop.setImageResource(R.drawable.ic_reyou)
        } else {
            imgTop.setImageResource(R.drawable.ic_xinyou)
        }

        initData()

    }

    /**
     * Runs from onViewCreated and from every onResume. Each run swaps in a new adapter and replaces
     * the mediator, the tab listener and the page callback of the run before.
     */
    private fun initData() {
        GameImpl.sort(object : ResultListener {
            override fun success(result: Any) {
                result as ArrayList<Sort>
                // list gets its own copy, while the adapter and the tab titles use result
                // directly.
                list.clear()
                list.addAll(result)
                val adapter = GameRankBottomAdapter(R.layout.recyclerview, result, position)
                viewpager.adapter = adapter
                // Each reload returns to the first page, and offscreenPageLimit 1 keeps one
                // neighbouring page built on each side.
                viewpager.currentItem = 0
                viewpager.offscreenPageLimit = 1
                // The old mediator, tab listeners and page callback are removed first, so repeated
                // loads from onResume do not stack handlers on the same views.
                mediator?.detach()
                tabLayout.clearOnTabSelectedListeners()
                pageCallback?.let { viewpager.unregisterOnPageChangeCallback(it) }
                mediator = TabLayoutMediator(
                    tabLayout,
                    viewpager,
                    object : TabLayoutMediator.TabConfigurationStrategy {
                        // The position parameter here is the tab index and shadows the fragment's
                        // position field, whose value was already passed to the adapter above.
                        @SuppressLint("UseCompatLoadingForColorStateLists")
                        override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
                            tab.text = result[position].name
                            // The current page's tab is highlighted, also when the mediator
                            // rebuilds the tabs after a page change.
                            if (position == viewpager.currentItem) {
                                tab.customView = TabItems.getGameRankTabView(context, position, list)
                                tab.customView?.findViewById<TextView>(R.id.text)
                                    ?.setBackgroundResource(R.drawable.bg_border_radius_default)
                                tab.customView?.findViewById<TextView>(R.id.text)
                                    ?.textColor = ContextCompat.getColor(context, R.color.colorPrimary)

                            } else {
                                tab.customView = TabItems.getGameRankTabView(context, position, list)
                                tab.customView?.findViewById<TextView>(R.id.text)
                                    ?.setBackgroundResource(R.drawable.bg_border_radius_cccccc)
                                tab.customView?.findViewById<TextView>(R.id.text)
                                    ?.textColor = Color.parseColor("#888888")
                            }
                        }
                    }).apply {
                    // recoverItem runs before attach, so it reaches only tabs already in the
                    // TabLayout. attach then builds the tabs anew through onConfigureTab.
                    recoverItem()
                    attach()
                }
                // TabLayout reports the unselect of the old tab before the select of the new one.
                // So recoverItem first greys every tab, and chooseTab then highlights the new one.
                // Reselecting applies the highlight again.
                tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        chooseTab(tab)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        recoverItem()
                    }

                    override fun onTabReselected(tab: TabLayout.Tab?) {
                        chooseTab(tab)
                    }
                })

                pageCallback = object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        super.onPageSelected(position)
                        // The mediator observes the adapter, so this change notice also makes it
                        // rebuild all tabs. For example, with three categories, moving to page 2
                        // rebinds page 2, and onConfigureTab highlights tab 2 and greys tabs 0 and
                        // 1.
                        adapter.notifyItemChanged(position)
                    }
                }.also { viewpager.registerOnPageChangeCallback(it) }

            }

            override fun error(error: String) {
                // Only a toast is shown, and the pager and tabs keep whatever the previous load
                // set.
                toast(error)
            }
        })
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    private fun recoverItem() {
        // Indices past the current tab count give null from getTabAt and are skipped by the safe
        // calls.
        for (i in 0 until list.size) {
            tabLayout.getTabAt(i)?.view?.findViewById<TextView>(R.id.text)
                ?.setBackgroundResource(R.drawable.bg_border_radius_cccccc)
            tabLayout.getTabAt(i)?.view?.findViewById<TextView>(R.id.text)
                ?.textColor = Color.parseColor("#888888")
        }
    }

    @SuppressLint("UseCompatLoadingForColorStateLists")
    private fun chooseTab(tab: TabLayout.Tab?) {
        // tab.view is the TabView that wraps the custom view, so R.id.text is found inside the
        // view built by TabItems.
        tab?.view?.findViewById<TextView>(R.id.text)
            ?.setBackgroundResource(R.drawable.bg_border_radius_default)
        tab?.view?.findViewById<TextView>(R.id.text)?.textColor =
            ContextCompat.getColor(context, R.color.colorPrimary)
    }

    override fun onResume() {
        super.onResume()
        // After onViewCreated, the first resume loads the data again, and every later resume
        // reloads it too.
        initData()
    }


    companion object {
        @JvmStatic
        fun newInstance(position: Int) =
            GameRankFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                }
            }
    }
}
