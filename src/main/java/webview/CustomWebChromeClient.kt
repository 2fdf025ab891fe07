package webview

import android.app.Activity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView

/**
 * Shows a page's full-screen view (a video, for example) in [customViewContainer] over the web
 * view, until the page or back hides it.
 */
class CustomWebChromeClient(
    val activity: Activity,
    private val webView: WebView,
    private val closeButton: ImageView,
    private val customViewContainer: FrameLayout,
    val multipleWindows: Boolean,
) : WebChromeClient() {
    var customViewCallback: CustomViewCallback? = null

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        customViewContainer.addView(view)
        customViewContainer.visibility = View.VISIBLE
        webView.visibility = View.GONE
        closeButton.visibility = View.GONE
        customViewCallback = callback
    }

    override fun onHideCustomView() {
        customViewContainer.removeAllViews()
        customViewContainer.visibility = View.GONE
        webView.visibility = View.VISIBLE
        closeButton.visibility = View.VISIBLE
        customViewCallback = null
    }
}
