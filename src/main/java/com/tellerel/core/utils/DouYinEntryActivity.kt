/*
 * Receives the Douyin SDK's answer and reports the outcome to the web page that asked for it.
 * onCreate hands the launching intent to the SDK, which then calls onResp or onErrorIntent. A
 * successful authorization first trades its code for a uid through the server, and only then is
 * the page told true. Any other answer tells the page false at once. The activity finishes
 * straight after onResp without waiting for the server's reply.
 */
package com.tellerel.core.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.elvonex.core.constUid
import com.elvonex.core.requests.HomeRequest
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * The Douyin SDK's caller entry (JsAndroidInterface.byteDanceAuthorize names it): an authorization answer logs
 * the user in with the uid that saveByteDanceAuthCode returns, and the page's callback, carried as the answer's
 * state, hears the outcome through LiveEventBus ([PAGE_CALLBACK]).
 */
class DouYinEntryActivity : Activity(), IApiEventHandler {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DouYinOpenApiFactory.create(this).handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp?) {
        // A response that is not an authorization answer counts as a failure.
        val answer = resp as? Authorization.Response
        // The posted call is the answer's state with the outcome as its argument: a state of
        // onAuth gives onAuth(true), and with no state the call is just (false).
        fun answerPage(ok: Boolean) = LiveEventBus.get<String>(PAGE_CALLBACK).post("${answer?.state.orEmpty()}($ok)")
        if (answer?.isSuccess == true) {
            // A missing auth code is sent as an empty string. Setting constUid and posting the
            // login event both happen before the page is answered.
            HomeRequest.saveByteDanceAuthCode(answer.authCode.orEmpty()) {
                constUid = it
                LiveEventBus.get<Boolean>("login").post(true)
                answerPage(true)
            }
        } else {
            answerPage(false)
        }
        finish()
    }

    override fun onErrorIntent(intent: Intent?) = finish()

    companion object {
        /** The page's JS call that a web screen's JsAndroidInterface runs. */
        const val PAGE_CALLBACK = "douyin_callback"
    }
}
