// Stand-in for Anko (org.jetbrains.anko, commons/sdk27): the helpers the app calls — dip, textColor,
// startActivity<T>(extras). Written from the callers.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.TextView
import java.io.Serializable

fun Context.dip(value: Int): Int = dip(value.toFloat())

fun Context.dip(value: Float): Int = (value * resources.displayMetrics.density).toInt()

var TextView.textColor: Int
    get() = currentTextColor
    set(value) = setTextColor(value)

/** Starts T with the pairs as extras (the callers pass strings, numbers and booleans). */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(Intent(this, T::class.java).apply { params.forEach { putExtra(it.first, it.second as Serializable?) } })
