/*
 * Checks the typed phone number and, if it is long enough, asks for an SMS code for it with the
 * chosen country code.
 */
package com.tellerel.core.activities

import android.view.View
import com.elvonex.core.requests.UserRequest
import com.tellerel.core.utils.toast
import kotlinx.android.synthetic.main.activity_phonelogin.*

/** Asks for an SMS code for the number typed in; the reply goes to SmsResultCallback. */
class GetCodeClickListener(private val activity: PhoneLoginActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val phone = activity.etPhone.text.toString().trim()
        // Only the length is checked: "1381234" has 7 characters and is refused, while any number
        // of 11 or more characters passes.
        if (phone.length < 11) {
            toast("请输入正确的手机号")
            return
        }
        UserRequest.getCodeByPhoneLogin(phone, activity.phoneCode, SmsResultCallback(activity))
    }
}
