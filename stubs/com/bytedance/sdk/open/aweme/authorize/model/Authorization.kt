// Stand-in for the Douyin open SDK (com.bytedance.sdk.open): an authorization request and its answer.
package com.bytedance.sdk.open.aweme.authorize.model

import com.bytedance.sdk.open.aweme.common.model.BaseResp

class Authorization {
    class Request {
        var scope: String? = null
        var state: String? = null
        var callerLocalEntry: String? = null
        var isSupportLite = false
    }

    class Response : BaseResp() {
        var authCode: String? = null
        var state: String? = null
    }
}
