/*
 * Receives the list of country codes and keeps it on the activity. It shows each code in the
 * spinner as "name code" and keeps the activity's phoneCode in step with the selection.
 */
package com.tellerel.core.activities

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import com.elvonex.core.beans.PhoneCodeBean
import kotlinx.android.synthetic.main.activity_phonelogin.*

/** Fills the country-code picker; the chosen entry sets the activity's phoneCode. */
class PhoneCodeCallback(private val activity: PhoneLoginActivity) : Function1<ArrayList<PhoneCodeBean>, Unit> {
    override fun invoke(beans: ArrayList<PhoneCodeBean>) {
        activity.beans = beans
        activity.spPhoneCode.adapter = ArrayAdapter(
            activity, android.R.layout.simple_spinner_dropdown_item, beans.map { "${it.name} ${it.code}" }
        )
        activity.spPhoneCode.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes the same beans list that built the adapter, so entry 2 in the
                // spinner gives beans[2].code.
                activity.phoneCode = beans[position].code
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }
}
