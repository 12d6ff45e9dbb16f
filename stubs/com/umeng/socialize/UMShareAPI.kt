// Stand-in for Umeng's social SDK (com.umeng.socialize.UMShareAPI): QQ/WeChat sign-in.
// No QQ or WeChat app exists here, so a sign-in is cancelled unless a test or run has put the
// platform's user data into `answers`.
package com.umeng.socialize

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.umeng.socialize.bean.SHARE_MEDIA

class UMShareAPI private constructor() {

    fun getPlatformInfo(activity: Activity, platform: SHARE_MEDIA, listener: UMAuthListener) {
        listener.onStart(platform)
        Handler(Looper.getMainLooper()).post {
            val data = answers[platform]
            if (data == null) listener.onCancel(platform, ACTION_GETINFO)
            else listener.onComplete(platform, ACTION_GETINFO, data)
        }
    }

    // The platform apps would return here; the answers above need no result intent.
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    companion object {
        const val ACTION_GETINFO = 2
        private val instance = UMShareAPI()

        /** The user data each platform answers with; set only by a test or run. */
        @JvmField
        val answers = mutableMapOf<SHARE_MEDIA, Map<String, String>>()

        @JvmStatic
        fun get(context: Context): UMShareAPI = instance
    }
}
