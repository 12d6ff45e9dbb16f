// Stand-in for the Douyin open SDK (com.bytedance.sdk.open): hands an authorization request to the
// Douyin app (or Douyin Lite when allowed). No such app is installed here, so authorize answers false
// unless a test or run has registered the app's authorize activity with the package manager. The
// registered "app" then answers the caller entry named in the request: an auth code for [DouYinOpenApi.account],
// or cancelled while no account is set (the default).
package com.bytedance.sdk.open.douyin

import android.app.Activity
import android.content.Intent
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler

object DouYinOpenApiFactory {
    @JvmStatic
    fun create(activity: Activity) = DouYinOpenApi(activity)
}

class DouYinOpenApi(private val activity: Activity) {
    fun authorize(request: Authorization.Request): Boolean {
        val apps = if (request.isSupportLite) listOf(APP, "$APP.lite") else listOf(APP)
        val intent = apps.map { Intent().setClassName(it, "$it.AuthorizeActivity") }
            .firstOrNull { activity.packageManager.resolveActivity(it, 0) != null } ?: return false
        activity.startActivity(intent.putExtra("scope", request.scope).putExtra("state", request.state)
            .putExtra("caller", activity.packageName + "/" + request.callerLocalEntry))
        val user = account
        // In the real SDK, the Douyin app sends its answer back after the user decides. This stub
        // instead starts the caller entry itself, at once, with an answer built from the account
        // set now.
        activity.startActivity(Intent().setClassName(activity, request.callerLocalEntry!!).putExtra(STATE, request.state)
            .putExtra(ERROR, if (user == null) CANCEL else 0).putExtra(CODE, user))
        return true
    }

    /** Hands the app's answer in [intent] to [handler]; an intent without one goes to onErrorIntent. */
    fun handleIntent(intent: Intent?, handler: IApiEventHandler): Boolean {
        if (intent?.hasExtra(ERROR) != true) {
            handler.onErrorIntent(intent)
            return false
        }
        handler.onResp(Authorization.Response().apply {
            errorCode = intent.getIntExtra(ERROR, CANCEL)
            authCode = intent.getStringExtra(CODE)
            state = intent.getStringExtra(STATE)
        })
        return true
    }

    companion object {
        const val APP = "com.ss.android.ugc.aweme"
        private const val STATE = "douyin.state"
        private const val ERROR = "douyin.error"
        private const val CODE = "douyin.code"
        private const val CANCEL = -2

        /** The account signed in to the registered app, whose user agrees; null: the user cancels. Set only by a test or a run. */
        @JvmField
        var account: String? = null
    }
}
