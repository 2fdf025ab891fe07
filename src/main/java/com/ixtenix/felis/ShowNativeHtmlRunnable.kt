package com.ixtenix.felis

import android.util.Base64
import webview.WebViewModel

/**
 * Opens WebViewFragment on the engine's page (a URL, or the HTML itself) in the given
 * orientation; back gives the game its orientation again.
 */
class ShowNativeHtmlRunnable(
    private val activity: MainActivity,
    private val what: String,
    private val orientation: Int,
) : Runnable {
    override fun run() {
        val url = if (what.startsWith("http://") || what.startsWith("https://") || what.startsWith("file:")) {
            what
        } else {
            "data:text/html;charset=utf-8;base64," + Base64.encodeToString(what.toByteArray(), Base64.NO_WRAP)
        }
        activity.navigation.navigate(R.id.webViewFragment, extras = WebViewModel(url, true, orientation).toBundle())
    }
}
