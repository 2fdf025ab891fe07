package vast

import com.ixtenix.felis.R
import com.ixtenix.inventory.renderer.common.AdTag
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import fullscreen.AdEvents
import fullscreen.FullscreenController
import fullscreen.StartCallback
import renderer.EventTracker

/**
 * Plain stand-in for the VAST video renderer (the renderer is not rebuilt here): it plays no
 * video, so the ad can be skipped as soon as it shows.
 */
class AdTagVastController(
    private val vastProperties: VastDocument,
    private val eventTracker: EventTracker,
    private val activity: FullscreenRendererActivity,
    private val settings: AdTag.Settings,
    private val onStart: StartCallback,
) : FullscreenController {
    private var resumed = true

    override fun isResumed() = resumed

    override fun getLayoutId() = R.layout.navidad_view_fullscreen_mraid

    override fun start() = onStart { close() }

    override fun onResume(activity: FullscreenRendererActivity) {
        resumed = true
    }

    override fun onPause() {
        resumed = false
    }

    override fun isRewarded() = false

    override fun isClosable() = settings.closable

    override fun finish() = close()

    override fun close() {
        eventTracker.handle(AdEvents.AdDismiss, null)
        activity.finish()
    }
}
