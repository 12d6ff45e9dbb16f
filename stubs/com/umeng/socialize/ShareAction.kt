// Stand-in for Umeng's social SDK (com.umeng.socialize.ShareAction): shares a web link to a platform app.
// No WeChat app exists here, so a share fails unless a test or run has given the platform an inbox in
// `inboxes`; the shared link then lands there.
package com.umeng.socialize

import android.app.Activity
import android.os.Handler
import android.os.Looper
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMWeb

class ShareAction(activity: Activity) {
    private lateinit var platform: SHARE_MEDIA
    private lateinit var web: UMWeb
    private var listener: UMShareListener? = null

    fun setPlatform(platform: SHARE_MEDIA) = apply { this.platform = platform }
    fun withMedia(web: UMWeb) = apply { this.web = web }
    fun setCallback(listener: UMShareListener) = apply { this.listener = listener }

    fun share() {
        listener?.onStart(platform)
        Handler(Looper.getMainLooper()).post {
            val inbox = inboxes[platform]
            if (inbox == null) listener?.onError(platform, IllegalStateException("$platform not installed"))
            else { inbox += web; listener?.onResult(platform) }
        }
    }

    companion object {
        /** The links each installed platform app has received; set only by a test or run. */
        @JvmField
        val inboxes = mutableMapOf<SHARE_MEDIA, MutableList<UMWeb>>()
    }
}
