// Stand-in for the Douyin open SDK (com.bytedance.sdk.open): an answer from the Douyin app; error code 0 is success.
package com.bytedance.sdk.open.aweme.common.model

open class BaseResp {
    var errorCode = 0
    val isSuccess get() = errorCode == 0
}
