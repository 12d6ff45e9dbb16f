// Stand-in for Alibaba's number-auth SDK (com.mobile.auth.gatewayauth): the JSON reply of a token call.
package com.mobile.auth.gatewayauth.model

import org.json.JSONObject

class TokenRet(val code: String, val msg: String, val token: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: String): TokenRet = JSONObject(json).run {
            TokenRet(optString("code"), optString("msg"), optString("token"))
        }
    }
}
