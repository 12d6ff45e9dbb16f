/*
 * One shared listener writes every tick and untick of the box straight to MMKVConsts.loginbox,
 * with no other check.
 */
package com.tellerel.core.activities

import android.widget.CompoundButton
import com.elvonex.core.dao.MMKVConsts

/** Remembers whether the agreement box is ticked. */
object LoginBoxCheckedListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        MMKVConsts.loginbox = isChecked
    }
}
