// Stand-in for the Douyin open SDK (com.bytedance.sdk.open): hands an authorization request to the
// Douyin app (or Douyin Lite when allowed). No such app is installed here, so authorize answers false
// unless a test or run has registered the app's authorize activity with the package manager.
package com.bytedance.sdk.open.douyin

import android.app.Activity
import android.content.Intent
import com.bytedance.sdk.open.aweme.authorize.model.Authorization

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
        return true
    }

    companion object {
        const val APP = "com.ss.android.ugc.aweme"
    }
}
