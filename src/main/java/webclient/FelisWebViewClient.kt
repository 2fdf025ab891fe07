package webclient

import android.app.Activity
import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Tells the screen when a page starts and finishes loading.
 */
class FelisWebViewClient(
    val activity: Activity,
    private val onPageStarted: () -> Unit,
    private val onPageFinished: () -> Unit,
) : WebViewClient() {
    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) = onPageStarted()

    override fun onPageFinished(view: WebView, url: String?) = onPageFinished()
}
