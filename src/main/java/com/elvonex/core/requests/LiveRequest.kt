/*
 * Fetches the live-chat credentials as a loose fastjson object and passes on two of its strings.
 */
package com.elvonex.core.requests

import com.alibaba.fastjson.JSONObject
import com.elvonex.core.beans.Code
import com.elvonex.core.dao.GlobalConsts
import com.rxlife.coroutine.RxLifeScope

object LiveRequest {
    /** The logged-in user's live-chat (IM) account: [listener] gets its user id and signature. */
    fun getLiveUserUid(listener: (String, String) -> Unit) {
        RxLifeScope().launch {
            // Signed, so the stored uid, t and sign are sent; only code 1 with a non-null object
            // reaches the listener.
            appGet(GlobalConsts.LIVE_USER).toClass<Code<JSONObject>>().await()
                .ok { listener(it.getString("user_id"), it.getString("user_sig")) }
        }
    }
}
