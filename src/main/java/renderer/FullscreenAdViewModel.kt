package renderer

import android.graphics.Rect
import androidx.lifecycle.ViewModel
import com.ixtenix.inventory.renderer.common.AdTag
import fullscreen.FullscreenController

/** The state of [com.ixtenix.inventory.renderer.common.FullscreenRendererActivity]'s ad. */
class FullscreenAdViewModel : ViewModel() {
    var isClosable = false
    var isResumed = false
    var enabled = true
    var padding = Rect()
    var adTag: AdTag? = null
    lateinit var controller: FullscreenController
    var closeEnabled = true

    fun close() = controller.close()
}
