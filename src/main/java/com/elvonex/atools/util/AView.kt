/*
 * Helpers for the status bar and for view margins: hiding the bar or drawing under it, reading its
 * height, and updating a view's margins in place.
 */
package com.elvonex.atools.util

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

object AView {
    /** Hides the status bar. */
    fun fullScreen(activity: Activity) = activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

    /** Lays the screen out under a transparent status bar; [darkIcons] picks dark status bar icons. */
    fun setStatusBar(activity: Activity, darkIcons: Boolean) {
        val window = activity.window
        // The transparent color together with the layout-fullscreen flag lets content draw behind
        // the status bar, and LAYOUT_STABLE keeps the insets steady as bars show or hide.
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
            // Adding 0 keeps the light icons; the light-status-bar flag is what asks for dark
            // icons.
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or (if (darkIcons) View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR else 0)
    }

    fun getStatusBarHeight(context: Context): Int {
        // Looks up the platform's own dimen resource by name; getIdentifier returns 0 when no such
        // resource exists.
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // 0 when the resource is missing, so callers get 0 instead of a height.
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }
}

/**
 * A top-level twin of AView.getStatusBarHeight for callers that don't go through the object.
 */
fun getStatusBarHeight(context: Context): Int = AView.getStatusBarHeight(context)

fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.setMargins(left, top, right, bottom)
        // Assigning layoutParams back requests a new layout so the new margins take effect; a view
        // whose params carry no margins is left unchanged.
        layoutParams = it
    }
}
