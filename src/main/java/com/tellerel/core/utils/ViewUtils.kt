/*
 * Small view helpers: toasts shown through the application context, Glide image loading, dp
 * conversion, locking text fields against edits, visibility switching and a screen-shape check.
 */
package com.tellerel.core.utils

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.elvonex.core.CoreApplication
import org.jetbrains.anko.dip as ankoDip

/** Shows [msg] (nothing when blank); [long] for the long duration. */
fun toast(msg: String?, long: Boolean = false) {
    if (msg.isNullOrBlank()) return
    // Using the application context lets toasts be shown from code that has no activity.
    Toast.makeText(CoreApplication.instance, msg, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
}

/**
 * A null receiver shows nothing, because its text is null.
 */
fun Any?.toast() = toast(this?.toString())

fun ImageView.loadImage(url: String?) {
    // Glide.with(this) ties the load to the lifecycle of the view's host; the overload below uses
    // the given context instead.
    Glide.with(this).load(url).into(this)
}

fun ImageView.loadImage(context: Context, url: String?) {
    Glide.with(context).load(url).into(this)
}

fun Context.dip(value: Int): Int = ankoDip(value)

fun EditText.disableEdit() {
    // Clearing both flags stops the field from taking focus by touch or keys, so no keyboard
    // appears; the text can still be set in code.
    isFocusable = false
    isFocusableInTouchMode = false
}

fun EditText.enableEdit() {
    isFocusable = true
    isFocusableInTouchMode = true
}

/** True for screens shorter than 18:9 (height over width below 1.9). */
fun isNotLongScreenDevice(context: Context): Boolean {
    val m = context.resources.displayMetrics
    // Dividing the longer side by the shorter gives the same answer in either orientation:
    // 1080×1920 gives 1.78 (true), and 1080×2160 gives 2.0 (false).
    return maxOf(m.widthPixels, m.heightPixels).toFloat() / minOf(m.widthPixels, m.heightPixels) < 1.9f
}

fun View.setVisibility(show: Boolean) {
    // GONE also frees the view's space in the layout, unlike INVISIBLE.
    visibility = if (show) View.VISIBLE else View.GONE
}
