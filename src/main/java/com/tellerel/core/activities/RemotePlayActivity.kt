/*
 * Shows a full-screen web page from the smtt SDK WebView, loading the URL passed in the "url"
 * intent extra. initUi sets up caching, cookies and the "Android" JavaScript bridge. Every http
 * navigation then goes through beforeLoad, which tells the bridge about it and reloads it with a
 * Referer header. Back only exits after a second press within 1.5 seconds. The screen is kept on
 * only between onResume and onPause.
 */
package com.tellerel.core.activities

import android.content.Context
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.WindowManager
import com.elvonex.atools.util.AView
import com.tellerel.core.R
import com.tellerel.core.utils.JsAndroidInterface
import com.tellerel.core.utils.toast
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.webview.*
import java.util.HashMap

class RemotePlayActivity : BaseActivity() {
    private var backPressedTime = 0L
    /**
     * Created lazily on first use. The same instance is exposed to page scripts as "Android" and
     * called from beforeLoad.
     */
    private val bridge by lazy { JsAndroidInterface(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.webview)
        AView.fullScreen(this)
        window.setFormat(PixelFormat.TRANSLUCENT)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
        )
        QbSdk.initTbsSettings(mapOf("use_speedy_classloader" to true, "use_dexloader_service" to true))
        // The !! throws if the activity is started without a "url" extra.
        val url = intent.getStringExtra("url")!!
        initUi(url)
    }

    /**
     * Returning true tells the web view the load was handled here, either for a null URL or for an
     * http URL reloaded with a header. False lets the web view load it itself, as for non-http
     * schemes or when loadUrl throws.
     */
    private fun beforeLoad(view: WebView, url: String?): Boolean {
        if (url == null) return true
        if (url.startsWith("http")) {
            // The bridge gets the view, the new URL and the starting URL before the page changes.
            bridge.offerFor(view, url, intent.getStringExtra("url"))
            try {
                val header = HashMap<String, String>()
                // The page being left becomes the Referer of the next request.
                header["Referer"] = view.url
                view.loadUrl(url, header)
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return false
    }

    internal fun initUi(url: String) {
        val webSettings = webview.settings
        webview.addJavascriptInterface(bridge, "Android")

        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        // 设置此属性，可任意比例缩放
        webSettings.useWideViewPort = true

        webSettings.setAppCacheEnabled(true)
        webSettings.domStorageEnabled = true
        webSettings.javaScriptEnabled = true
        webSettings.setGeolocationEnabled(true)
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE)

        webSettings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).path)
        webSettings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).path)
        webSettings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE).path)
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND

        // Pages are always fetched from the network rather than from cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        webSettings.setJavaScriptCanOpenWindowsAutomatically(false)
        CookieSyncManager.createInstance(this) // Create a singleton CookieSyncManager within a context
        CookieManager.getInstance().setAcceptCookie(true) // enable accepting cookies


        CookieSyncManager.getInstance().sync() // sync cookies now




        // 允许第三方cookie
        CookieManager.getInstance().setAcceptThirdPartyCookies(webview, true)
        webview.loadUrl(url)

        webview.setWebViewClient(object : WebViewClient() {
            // Both overloads delegate to beforeLoad, so request-based and string-based callbacks
            // treat URLs the same way.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                return beforeLoad(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return beforeLoad(view, url)
            }
        })
    }

    override fun onDestroy() {
        webview?.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        exitByDoubleClick()
    }

    /**
     * 双击退出
     *
     */
    private fun exitByDoubleClick() {
        val currentTime = System.currentTimeMillis()


        // backPressedTime starts at 0, so the first press only shows the toast. With presses at
        // 10000 and 11200 ms the gap is 1200 < 1500, so the activity finishes. A press at 12000
        // instead would reset the timestamp and show the toast again.
        if (currentTime - backPressedTime < 1500) {
            finish()
        } else {

            backPressedTime = currentTime
            toast(getString(R.string.doubleTouchExitGame))
        }
    }

    override fun onResume() {
        super.onResume()
        // Paired with onPause so the screen can sleep once the activity leaves the foreground.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
