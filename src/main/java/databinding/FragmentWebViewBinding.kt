package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.ixtenix.felis.R

/**
 * Views of layout/fragment_web_view.
 */
class FragmentWebViewBinding(
    val root: LinearLayout,
    val webViewToolbarTitle: TextView,
    val parentWebView: FrameLayout,
    val errorLayout: View,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentWebViewBinding {
            val root = inflater.inflate(R.layout.fragment_web_view, parent, attachToParent) as LinearLayout
            return FragmentWebViewBinding(
                root,
                root.findViewById<TextView>(R.id.webViewToolbarTitle)!!,
                root.findViewById<FrameLayout>(R.id.parentWebView)!!,
                root.findViewById<View>(R.id.errorLayout)!!,
            )
        }
    }
}
