package com.ixtenix.felis

import android.app.Dialog
import android.webkit.WebView

/**
 * Shows the engine's HTML page (a URL, or the HTML itself) over the game in the given orientation;
 * the game's orientation comes back when the page is closed.
 */
class ShowNativeHtmlRunnable(
    private val activity: MainActivity,
    private val what: String,
    private val orientation: Int,
) : Runnable {
    override fun run() {
        val webView = WebView(activity)
        if (what.startsWith("http://") || what.startsWith("https://") || what.startsWith("file:")) {
            webView.loadUrl(what)
        } else {
            webView.loadDataWithBaseURL(null, what, "text/html", "utf-8", null)
        }
        val previous = activity.requestedOrientation
        activity.requestedOrientation = orientation
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        dialog.setContentView(webView)
        dialog.setOnDismissListener { activity.requestedOrientation = previous }
        dialog.show()
    }
}
