/*
 * Handles a sent SMS code: starts the countdown, marks registration when reg is 0, and keeps the
 * session id.
 */
package com.tellerel.core.activities

import com.elvonex.core.beans.SmsResult

class SmsResultCallback(private val activity: PhoneLoginActivity) : Function1<SmsResult, Unit> {
    override fun invoke(smsResult: SmsResult) {
        activity.startTimer()
        activity.isRegister = smsResult.reg == 0
        activity.sessionId = smsResult.sessionid
    }
}
