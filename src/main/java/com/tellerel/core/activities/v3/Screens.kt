/*
 * Declares screens that have no body of their own, plus a starter for VipActivity.
 */
package com.tellerel.core.activities.v3

import android.content.Context
import android.content.Intent
import com.tellerel.core.activities.BaseActivity

// Screens that the code only starts: each shows its title (the manifest label) and nothing more.

class CouponActivity : BaseActivity()
class SignActivity : BaseActivity()
class VipCentreActivity : BaseActivity()

class VipActivity : BaseActivity() {
    companion object {
        /**
         * Starts VipActivity through an explicit Intent with no extras.
         */
        fun start(context: Context) = context.startActivity(Intent(context, VipActivity::class.java))
    }
}
