/*
 * Gates features on login: a non-empty stored uid counts as logged in. Otherwise the phone login
 * screen is opened and the caller is told to stop.
 */
package com.tellerel.core.utils

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import com.elvonex.core.dao.MMKVConsts
import com.tellerel.core.activities.PhoneLoginActivity

/** True when a user is logged in; otherwise opens the login screen and returns false. */
fun startLogin(context: Context): Boolean {
    if (MMKVConsts.uid.isNotEmpty()) return true
    context.startActivity(Intent(context, PhoneLoginActivity::class.java))
    return false
}

/**
 * requireActivity throws when the fragment is not attached to an activity.
 */
fun startLogin(fragment: Fragment): Boolean = startLogin(fragment.requireActivity())
