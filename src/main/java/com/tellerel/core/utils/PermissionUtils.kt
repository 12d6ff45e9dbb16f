/*
 * Requests runtime permissions only for those still missing.
 */
package com.tellerel.core.utils

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object PermissionUtils {
    /** Asks for those of [permissions] not yet granted. */
    fun checkAndRequestPermissions(activity: Activity, requestCode: Int, vararg permissions: String) {
        // Each permission is checked separately, so only the ones not yet granted are requested.
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        // When everything is already granted, no request is made, so the activity's
        // onRequestPermissionsResult is not called with requestCode.
        if (missing.isNotEmpty()) ActivityCompat.requestPermissions(activity, missing.toTypedArray(), requestCode)
    }
}
