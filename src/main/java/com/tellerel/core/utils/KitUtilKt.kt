@file:JvmName("KitUtilKt")

package com.tellerel.core.utils

import android.app.Activity
import androidx.fragment.app.Fragment

fun <T> T.postUI(action: () -> Unit) {
    when (this) {
        is Fragment -> {
            if (!this.isAdded) return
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
