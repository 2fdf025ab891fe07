package databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import com.ixtenix.felis.R

/**
 * Views of layout/webview_layout.
 */
class WebviewLayoutBinding(
    val root: FrameLayout,
    val innerWebView: WebView,
    val upsDialogActivityCloseWebview: ImageView,
    val progressBar: ProgressBar,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): WebviewLayoutBinding {
            val root = inflater.inflate(R.layout.webview_layout, parent, attachToParent) as FrameLayout
            return WebviewLayoutBinding(
                root,
                root.findViewById<WebView>(R.id.innerWebView)!!,
                root.findViewById<ImageView>(R.id.upsDialogActivityCloseWebview)!!,
                root.findViewById<ProgressBar>(R.id.progressBar)!!,
            )
        }
    }
}
