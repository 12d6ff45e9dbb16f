// Stand-in for the Douyin open SDK (com.bytedance.sdk.open): what the caller entry gets from handleIntent.
package com.bytedance.sdk.open.aweme.common.handler

import android.content.Intent
import com.bytedance.sdk.open.aweme.common.model.BaseResp

interface IApiEventHandler {
    fun onResp(resp: BaseResp?)
    fun onErrorIntent(intent: Intent?)
}
