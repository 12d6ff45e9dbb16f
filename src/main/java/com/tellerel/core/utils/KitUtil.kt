/*
 * Runs a block on the main thread for a Fragment, an Activity or any other receiver, skipping it
 * when the fragment is detached or the activity is finishing.
 */
package com.tellerel.core.utils

import android.app.Activity
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.Fragment

object KitUtil {

    val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
}

fun <T> T.postUI(action: () -> Unit) {
    when (this) {
        is Fragment -> {
            if (!this.isAdded) return
            // A fragment with no activity drops the action silently.
            this.activity?.also { activity ->
                if (activity.isFinishing) return
                activity.runOnUiThread { action() }
            }
        }
        is Activity -> {
            if (this.isFinishing) return
            this.runOnUiThread { action() }
        }
        else -> KitUtil.handler.post { action() }
    }

}
