/*
 * Builds the main screen as a ViewPager2 of four fragments joined to a tab bar whose labels come
 * from TABS, then calls showMainView.
 */
package com.tellerel.core.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.tellerel.core.R
import com.tellerel.core.dialog.showMainView
import com.tellerel.core.fragments.v3.GameYuYueFragment
import com.tellerel.core.fragments.v3.HomeFindItemFragment
import com.tellerel.core.fragments.v3.HomeRecomFragment
import com.tellerel.core.fragments.v3.LiveFragment
import kotlinx.android.synthetic.main.activity_main.*

/** The launcher: the home, find, reservation and live-room tabs. */
class MainActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Swiping is off, so pages change only through the tab bar.
        vpMain.isUserInputEnabled = false
        vpMain.adapter = object : FragmentStateAdapter(this) {
            // The page count comes from TABS, so the order of TABS must match the when below; for
            // example, index 2 is the third label and GameYuYueFragment.
            override fun getItemCount() = TABS.size
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> HomeRecomFragment()
                1 -> HomeFindItemFragment.newInstance(0)
                2 -> GameYuYueFragment()
                else -> LiveFragment()
            }
        }
        TabLayoutMediator(tlMain, vpMain) { tab, i -> tab.text = TABS[i] }.attach()
        showMainView()
    }

    companion object {
        /**
         * A fifth label would add a page that falls to the else branch and shows LiveFragment.
         */
        private val TABS = arrayOf("首页", "发现", "预约", "直播")
    }
}
