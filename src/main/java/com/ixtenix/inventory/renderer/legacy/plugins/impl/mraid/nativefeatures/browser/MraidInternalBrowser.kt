package com.ixtenix.inventory.renderer.legacy.plugins.impl.mraid.nativefeatures.browser

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.LinearLayout
import app.mraid.browser.BrowserChromeClient
import app.mraid.browser.BrowserNavigationClickListener

/** The in-app browser that an MRAID ad opens a URL in: back, forward, reload and close over a WebView. */
class MraidInternalBrowser : Activity() {
    lateinit var webView: WebView

    @JvmField
    var progressBarEnabled = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instanceCount++
        val toolbar = LinearLayout(this)
        listOf("Back", "Forward", "Reload", "Close").forEachIndexed { action, label ->
            toolbar.addView(Button(this).apply {
                text = label
                setOnClickListener(BrowserNavigationClickListener(this@MraidInternalBrowser, action))
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        }
        webView = WebView(this).apply {
            webViewClient = WebViewClient()
            webChromeClient = BrowserChromeClient(this@MraidInternalBrowser)
            intent.getStringExtra(EXTRA_URL)?.let(::loadUrl)
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(toolbar)
            addView(webView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        })
    }

    override fun onDestroy() {
        instanceCount--
        super.onDestroy()
    }

    companion object {
        const val EXTRA_URL = "url"

        @JvmField
        var instanceCount = 0
    }
}
