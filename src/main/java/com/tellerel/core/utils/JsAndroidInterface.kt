/*
 * Exposes methods that a page in the web view can call through the name Android, mostly to open
 * other screens, show a share dialog or start Douyin authorization. Bridge calls arrive off the
 * main thread, so every UI step is posted with runOnUiThread. offerFor must be called as the
 * page's URL changes, so the bridge exists only while the page stays on the opened host. The
 * Douyin result comes back later through LiveEventBus, and its observer runs the returned script
 * in this screen's web view.
 */
package com.tellerel.core.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.JavascriptInterface
import androidx.lifecycle.LifecycleOwner
import com.bytedance.sdk.open.aweme.authorize.model.Authorization
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.elvonex.core.base.Base
import com.elvonex.core.dao.GlobalKeys
import com.elvonex.core.dao.MMKVConsts
import com.elvonex.core.getTime
import com.elvonex.core.httpSign
import com.jeremyliao.liveeventbus.LiveEventBus
import com.tellerel.core.R
import com.tellerel.core.activities.BrowserActivity
import com.tellerel.core.activities.PhoneLoginActivity
import com.tellerel.core.activities.VerifiedActivity
import com.tellerel.core.dialog.showShareLinkDialog
import com.tencent.smtt.sdk.WebView

class JsAndroidInterface(private var activity: Activity) {

    init {
        // The Douyin answer (DouYinEntryActivity) calls the page's callback in this screen's web view.
        (activity as? LifecycleOwner)?.let { owner ->
            LiveEventBus.get<String>(DouYinEntryActivity.PAGE_CALLBACK).observe(owner) {
                // The posted string is run as script; if the layout has no view with id webview,
                // it is dropped.
                activity.findViewById<WebView>(R.id.webview)?.evaluateJavascript(it, null)
            }
        }
    }

    /** Offers this bridge to [view] only while [url] is on the host of [opened], the address its screen opened. */
    fun offerFor(view: WebView, url: String, opened: String?) =
        if (Uri.parse(url).host == Uri.parse(opened).host) view.addJavascriptInterface(this, "Android")
        else view.removeJavascriptInterface("Android")

    /** 跳转浏览器 */
    @JavascriptInterface
    fun browse(url: String) {
        // Starting the activity must happen on the UI thread, not on the bridge thread that called
        // this method.
        activity.runOnUiThread {
            Intent(activity, BrowserActivity::class.java).apply {
                putExtra(GlobalKeys.LINK, url)
                // The title is always the recharge string, whatever url the page passes.
                putExtra(GlobalKeys.TITLE, activity.getString(R.string.ptbRecharge))
                putExtra(GlobalKeys.FULL_SCREEN, true)
                putExtra(GlobalKeys.KEY, true)
                activity.startActivity(this)
            }
        }
    }

    /** 跳转实名认证 */
    @JavascriptInterface
    fun openVerifiedActivity(url: String) {
        activity.runOnUiThread {
            Intent(activity, VerifiedActivity::class.java).apply {
                putExtra(GlobalKeys.LINK, url)
                activity.startActivity(this)
            }
            // The current screen finishes after the verification screen starts, so going back does
            // not return to this page.
            activity.finish()
        }
    }

    /** 跳转登录界面 */
    @JavascriptInterface
    fun appLogin(url: String) {
        activity.runOnUiThread {
            Intent(activity, PhoneLoginActivity::class.java).apply {
                putExtra(GlobalKeys.LINK, url)
                activity.startActivity(this)
            }
            // As with verification, this screen finishes once login is started.
            activity.finish()
        }
    }

    /** 跳转充值界面 */
    @JavascriptInterface
    fun gotoPay() {
        activity.runOnUiThread {
            Intent(activity, BrowserActivity::class.java).apply {
                // The link joins the stored uid, getTime() and httpSign(uid), so uid 42 gives
                // "...&uid=42&t=<time>&sign=<sign of 42>".
                putExtra(
                    GlobalKeys.LINK,
                    Base.BASEURLV3 + "/?ct=coin&uid=${MMKVConsts.uid}&t=${getTime()}&sign=${httpSign(MMKVConsts.uid)}"
                )
                putExtra(GlobalKeys.TITLE, activity.getString(R.string.ptbRecharge))
                putExtra(GlobalKeys.FULL_SCREEN, true)
                putExtra(GlobalKeys.KEY, true)
                activity.startActivity(this)
            }
        }
    }

    /** 分享链接 */
    @JavascriptInterface
    fun shareLink(
        title: String,//分享链接标题
        remark: String,//分享链接正文内容(可选)
        url: String,//分享链接：推广链接
        iconUrl: String,//分享链接缩略图，如图标
        base64ImageUrl: String,//分享图片，可以是base64字符串
        callbackFunc: String //js回调方法
    ) {
        // Only remark and callbackFunc may be empty; if any other argument is empty, no dialog is
        // shown and callbackFunc is never passed on.
        if (title.isEmpty() || url.isEmpty() || iconUrl.isEmpty() || base64ImageUrl.isEmpty())
            return
        activity.runOnUiThread {
            showShareLinkDialog(
                activity,
                title,
                remark,
                url,
                iconUrl,
                base64ImageUrl,
                callbackFunc
            )
        }
    }

    /** 抖音授权登录 */
    @JavascriptInterface
    fun byteDanceAuthorize(
        callbackFunc: String //js回调方法
    ) {
        activity.runOnUiThread {
            // Authorization starts only when startLogin(activity) returns true; otherwise nothing
            // happens and the page gets no answer.
            startLogin(activity).takeIf { it }?.let {
                val douYinOpenApi = DouYinOpenApiFactory.create(activity)
                val request = Authorization.Request()
                request.scope = "fans.check,user_info" // 用户授权时必选权限
                request.state = callbackFunc // 用于保持请求和回调的状态，授权请求后原样带回给第三方。
                request.callerLocalEntry = "com.tellerel.core.utils.DouYinEntryActivity" // 调用方对应的抖音端定义 Activity 的全路径名
                request.isSupportLite =
                    true // 此处设置对应能力授权请求下，如果用户未安装抖音 APP 是否使用抖音精简版进行授权
                // The answer goes to the entry activity named above, not here, and reaches the
                // page through the PAGE_CALLBACK observer set up in init.
                douYinOpenApi.authorize(request)
            }
        }
    }

}
