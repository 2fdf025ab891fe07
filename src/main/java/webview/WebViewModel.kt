package webview

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of WebViewFragment: the page, the orientation it forces, and what it shows.
 */
data class WebViewModel(
    val url: String,
    val forceOrientation: Boolean = false,
    val orientation: Int = -1,
    val showTitle: Boolean = false,
    val showToolbar: Boolean = false,
    val complianceCheck: String? = null,
) : NavArgs {
    fun toBundle() = Bundle().apply {
        putString("url", url)
        putBoolean("forceOrientation", forceOrientation)
        putInt("orientation", orientation)
        putBoolean("showTitle", showTitle)
        putBoolean("showToolbar", showToolbar)
        putString("complianceCheck", complianceCheck)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = WebViewModel(
            bundle.getString("url")!!,
            bundle.getBoolean("forceOrientation"),
            bundle.getInt("orientation", -1),
            bundle.getBoolean("showTitle"),
            bundle.getBoolean("showToolbar"),
            bundle.getString("complianceCheck"),
        )
    }
}
