/*
 * Helpers the fragment tests share. mainTab starts Backend, builds MainActivity through setup,
 * selects the tab and returns once a fragment of the requested type has a view. listenerOf reads a
 * declared private field by reflection and casts it. A wrong field name or type throws.
 */
package com.tellerel.core.fragments

import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayout
import com.tellerel.core.Backend
import com.tellerel.core.R
import com.tellerel.core.activities.MainActivity
import org.robolectric.Robolectric

/** Starts MainActivity against the backend stand-in, taps [tab] and returns it with the tab's fragment once its view exists. */
internal inline fun <reified F : Fragment> mainTab(tab: Int): Pair<MainActivity, F> {
    Backend.start()
    val a = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    a.findViewById<TabLayout>(R.id.tlMain).getTabAt(tab)!!.select()
    var f: F? = null
    // Selecting a tab does not make its fragment and view at once. The helper therefore polls the
    // fragment manager for an instance of F whose view exists.
    Backend.waitFor { f = a.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull { it.view != null }; f != null }
    return a to f!!
}

/** A private listener field of a view, as the view's own gesture would call it. */
inline fun <reified T> listenerOf(view: Any, cls: Class<*>, field: String) =
    cls.getDeclaredField(field).apply { isAccessible = true }.get(view) as T
