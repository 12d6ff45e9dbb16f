// Stand-in for Alibaba's number-auth SDK (com.mobile.auth.gatewayauth): its result listeners.
package com.mobile.auth.gatewayauth

interface TokenResultListener {
    fun onTokenSuccess(s: String)
    fun onTokenFailed(s: String)
}

interface PreLoginResultListener {
    fun onTokenSuccess(s: String)
    fun onTokenFailed(s: String, s1: String)
}
