// Stand-in for the Douyin open SDK (com.bytedance.sdk.open): an authorization request.
package com.bytedance.sdk.open.aweme.authorize.model

class Authorization {
    class Request {
        var scope: String? = null
        var state: String? = null
        var callerLocalEntry: String? = null
        var isSupportLite = false
    }
}
