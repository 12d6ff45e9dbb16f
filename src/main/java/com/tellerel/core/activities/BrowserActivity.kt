/*
 * Reads the title, the page address and the full-screen flag from the starting intent, then loads
 * that address in a web view with JavaScript on.
 */
package com.tellerel.core.activities

import android.os.Bundle
import android.webkit.WebViewClient
import com.elvonex.atools.util.AView
import com.elvonex.core.dao.GlobalKeys
import com.tellerel.core.R
import kotlinx.android.synthetic.main.activity_browser.*

/** Shows the page of the LINK extra (or "url") in a web view under the TITLE. */
class BrowserActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Checked before the layout is set, and a missing extra counts as false.
        if (intent.getBooleanExtra(GlobalKeys.FULL_SCREEN, false)) AView.fullScreen(this)
        setContentView(R.layout.activity_browser)
        tvTitle.text = intent.getStringExtra(GlobalKeys.TITLE)
        wvPage.apply {
            settings.javaScriptEnabled = true
            webViewClient = WebViewClient()
            // When neither extra is present, return leaves onCreate and the page stays blank.
            loadUrl(intent.getStringExtra(GlobalKeys.LINK) ?: intent.getStringExtra("url") ?: return)
        }
    }
}
