/*
 * Logs the user into the IM SDK's V2TIMManager with the given user id and signature.
 */
package com.tellerel.core.activities

import android.util.Log
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager

/** Signs the live-chat (IM) account of the logged-in user in. */
object ImLoginCallback : Function2<String, String, Unit> {
    override fun invoke(userId: String, userSig: String) {
        V2TIMManager.getInstance().login(userId, userSig, object : V2TIMCallback {
            override fun onSuccess() = Unit
            // A failure is only logged: nothing retries and the caller is not told.
            override fun onError(code: Int, desc: String?) {
                Log.e("ImLogin", "login failed: $code $desc")
            }
        })
    }
}
