/*
 * Builds a dialog pinned to the bottom at full width. Its buttons share the link to two platforms
 * through the UMeng share API, copy it to the clipboard, or write an image to app storage. The
 * local functions answer and share close over the dialog and the arguments. Every path, including
 * cancel and the close button, therefore dismisses the dialog before the page is told the result.
 */
package com.tellerel.core.dialog

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Environment
import android.util.Base64
import android.view.Gravity
import android.view.ViewGroup
import com.tellerel.core.R
import com.tellerel.core.databinding.DialogShareLinkBinding
import com.tellerel.core.utils.toast
import com.tencent.smtt.sdk.WebView
import com.umeng.socialize.ShareAction
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA
import com.umeng.socialize.media.UMImage
import com.umeng.socialize.media.UMWeb
import java.io.File

/** The share sheet of the web page: each choice answers the page's JS [callbackFunc] with (action, success). */
fun showShareLinkDialog(
    activity: Activity, title: String, remark: String, url: String, iconUrl: String, base64Image: String,
    callbackFunc: String
) {
    val binding = DialogShareLinkBinding.inflate(activity.layoutInflater)
    val dialog = Dialog(activity)
    fun answer(action: String, ok: Boolean) {
        dialog.dismiss()
        // If the activity has no view with R.id.webview, the dialog still closes but no script
        // runs. With callbackFunc "onShare" and a cancel, the script run is
        // onShare('cancel',false).
        activity.findViewById<WebView>(R.id.webview)?.evaluateJavascript("$callbackFunc('$action',$ok)", null)
    }
    fun share(platform: SHARE_MEDIA, action: String) {
        // The page's title, remark and icon URL become the shared card's title, description and
        // thumbnail.
        val web = UMWeb(url).apply { this.title = title; description = remark; thumb = UMImage(activity, iconUrl) }
        ShareAction(activity).setPlatform(platform).withMedia(web).setCallback(object : UMShareListener {
            override fun onStart(platform: SHARE_MEDIA) {}
            // Only onResult reports true. An error and a cancel both report false, and onStart
            // reports nothing.
            override fun onResult(platform: SHARE_MEDIA) = answer(action, true)
            override fun onError(platform: SHARE_MEDIA, t: Throwable) = answer(action, false)
            override fun onCancel(platform: SHARE_MEDIA) = answer(action, false)
        }).share()
    }
    binding.viewShareWechat.setOnClickListener { share(SHARE_MEDIA.WEIXIN, "wechat") }
    binding.viewShareWechatMoment.setOnClickListener { share(SHARE_MEDIA.WEIXIN_CIRCLE, "moment") }
    binding.viewCopyLink.setOnClickListener {
        (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText(title, url))
        "链接已复制".toast()
        answer("copy", true)
    }
    binding.viewSaveImage.setOnClickListener {
        val file = File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_${System.currentTimeMillis()}.png")
        // Everything up to and including "base64," is dropped, so both a data URL and a bare
        // Base64 string decode. A decode or write error becomes saved = false instead of a thrown
        // exception.
        val saved = runCatching { file.writeBytes(Base64.decode(base64Image.substringAfter("base64,"), Base64.DEFAULT)) }.isSuccess
        (if (saved) "图片已保存到${file.path}" else "图片保存失败").toast()
        answer("save", saved)
    }
    binding.shareCancelBtn.setOnClickListener { answer("cancel", false) }
    binding.btnClose.setOnClickListener { answer("cancel", false) }
    dialog.setContentView(binding.root)
    dialog.window?.apply {
        setGravity(Gravity.BOTTOM)
        setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    dialog.show()
}
