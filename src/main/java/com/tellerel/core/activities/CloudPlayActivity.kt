/*
 * Shows the page named by the "url" extra full screen in a WebView, with a JsAndroidInterface
 * bridge that page scripts reach as "Android". onCreate sets up the window and SDK options, then
 * initUi configures the settings, cookies and clients and loads the page. Every http navigation
 * goes through beforeLoad, which tells the bridge and reloads with a Referer header. A finished
 * "about:blank" page, or a second back press within 1.5 s, closes the activity.
 */
package com.tellerel.core.activities

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.WindowManager
import com.elvonex.atools.util.AView
import com.tellerel.core.R
import com.tellerel.core.utils.JsAndroidInterface
import com.tellerel.core.utils.toast
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.CookieManager
import com.tencent.smtt.sdk.CookieSyncManager
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import kotlinx.android.synthetic.main.webview.*

class CloudPlayActivity : BaseActivity() {
    // Time in epoch milliseconds of the last back press that only showed the hint; 0 means none
    // yet, so the first press always shows it.
    private var backPressedTime: Long = 0
    // The same instance is registered with the page in initUi and told about navigations in
    // beforeLoad.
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
        QbSdk.initTbsSettings(mapOf(Pair("use_speedy_classloader", true),Pair("use_dexloader_service",true)))
        // The "!!" throws if the starting extra is missing.
        val url = intent.getStringExtra("url")!!
        initUi(url)
    }

    // Returns true when the WebView must not load the url itself. Urls starting with "http" are
    // loaded here; other schemes return false and are left to the WebView. A null url is dropped
    // by returning true, and any exception falls back to false.
    private fun beforeLoad(view: WebView, url: String?): Boolean {
        return if (url != null) {
            try {
                if (url.startsWith("http")) {
                    // Called before the load, so the bridge sees the new url together with the
                    // activity's starting url.
                    bridge.offerFor(view, url, intent.getStringExtra("url"))
                    val extraHeaders = HashMap<String, String>()
                    // view.url is still the page being left, because the new load has not begun.
                    extraHeaders["Referer"] = view.url
                    view.loadUrl(url, extraHeaders)
                    true
                } else {
                    false
                }
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        } else true
    }

    @SuppressLint("JavascriptInterface")
    internal fun initUi(urlString: String) {
        val webSettings = webview.settings
        // Registered before the first loadUrl so the first page can already call it.
        webview.addJavascriptInterface(bridge, "Android")
        //自适应屏幕
        webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSettings.useWideViewPort = true

        webSettings.setAppCacheEnabled(true)
        //开启DOM storage API 功能
        webSettings.domStorageEnabled = true
        //开启javascript功能
        webSettings.javaScriptEnabled = true
        //开启定位功能
        webSettings.setGeolocationEnabled(true)
        /**
         * 开启Application H5 Caches 功能和设置缓存路径
         */
        //设置application caches缓存最大容量
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE)

        //设置缓存及数据库路径
       webSettings.setAppCachePath(getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSettings.setDatabasePath(getDir("databases", Context.MODE_PRIVATE).getPath());
        webSettings.setGeolocationDatabasePath(getDir("geolocation", Context.MODE_PRIVATE)
            .getPath());
        webSettings.pluginState = WebSettings.PluginState.ON_DEMAND

        // Requests go to the network instead of the HTTP cache.
        webSettings.cacheMode = WebSettings.LOAD_NO_CACHE

        //不允许js自动打开窗口
        webSettings.javaScriptCanOpenWindowsAutomatically = false

        //开启cookie相关功能
        CookieSyncManager.createInstance(this)
        CookieManager.getInstance().setAcceptCookie(true)
        CookieSyncManager.getInstance().sync()
        CookieManager.getInstance()
            .setAcceptThirdPartyCookies(webview, true)

        webview.loadUrl(urlString)
        webview.webChromeClient = object : WebChromeClient() {

            // Alerts appear as a toast instead of a dialog; cancelling the result lets the script
            // carry on.
            override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult): Boolean {

                message?.toast()

                //已经处理结果了
                result.cancel()

                //返回true表示已自行处理，不弹出原生对话框
                return true
            }
        }
        webview.webViewClient = object : WebViewClient() {
            // Both overloads go through beforeLoad, so the request-based and the string-based
            // callbacks behave the same.
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {
                val url = request.url.toString()
                return beforeLoad(view, url)
            }

            override fun shouldOverrideUrlLoading(view: WebView, url: String?): Boolean {
                return beforeLoad(view, url)
            }

            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                // The page can close the activity by navigating to about:blank.
                if (url == "about:blank") {
                    finish()
                }
            }
        }
    }


    override fun onDestroy() {
        webview?.destroy()
        super.onDestroy()
    }

    override fun onBackPressed() {
        exitByDoubleClick()
    }

    private fun exitByDoubleClick() {
        val tmpTime = System.currentTimeMillis()
        // Example: presses at 10,000 ms and 11,200 ms are 1,200 ms apart, under 1,500, so the
        // second exits; a press at 12,000 ms would instead show the hint again.
        if (tmpTime - backPressedTime < 1500) {
            // finish runs in the script's callback, so Cloudplay.stopGame() has run before the
            // activity closes.
            webview.evaluateJavascript("Cloudplay.stopGame();",object : ValueCallback<String>{
                override fun onReceiveValue(value: String?) {
                    finish()
                }
            })

        } else {
            backPressedTime = tmpTime
            getString(R.string.doubleTouchExitGame).toast()

        }
    }

    override fun onResume() {
        super.onResume()
        // The screen stays on only while the activity is in the foreground; onPause clears the
        // flag again.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
