package custom

import android.view.View
import android.view.ViewGroup
import com.ixtenix.felis.R
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import fullscreen.FullscreenController
import ui.ViewUtil

/** Shows a view that the opener made; closing it runs [onClose]. */
class CustomController(
    private val view: View,
    private val activity: FullscreenRendererActivity,
    private val onClose: () -> Unit,
) : FullscreenController {
    private var resumed = true

    override fun isResumed() = resumed

    override fun getLayoutId() = R.layout.navidad_view_fullscreen_mraid

    override fun start() {
        ViewUtil.safelyDetachView(view)
        activity.findViewById<ViewGroup>(R.id.nav_container)?.addView(view, 0)
    }

    override fun onResume(activity: FullscreenRendererActivity) {
        resumed = true
    }

    override fun onPause() {
        resumed = false
    }

    override fun isRewarded() = false

    override fun isClosable() = true

    override fun finish() = onClose()

    override fun close() = onClose()
}
