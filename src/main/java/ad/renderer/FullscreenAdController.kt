/*
 * Drives a fullscreen ad inside a renderer activity. start places the lazily built view into the
 * activity's container, reports it shown and wires the view's reward and dismiss callbacks. Pause
 * and resume are forwarded to the view and mirrored in a flag. finish and close both track a
 * dismiss, destroy the view and end the activity.
 */
package ad.renderer

import android.widget.RelativeLayout
import androidx.annotation.LayoutRes
import androidx.lifecycle.LifecycleOwner
import com.ixtenix.inventory.renderer.common.AdTag
import com.ixtenix.inventory.renderer.common.FullscreenRendererActivity
import fullscreen.AdEvents
import fullscreen.FullscreenController
import fullscreen.StartCallback
import renderer.EventTracker
import ui.ViewUtil

@LayoutRes
private const val layoutRes = R.layout.navidad_view_fullscreen_mraid

internal class FullscreenAdController(
    private val adTag: AdTag,
    lifecycleOwner: LifecycleOwner,
    private val activity: FullscreenRendererActivity,
    private val onShown: StartCallback
) : FullscreenController {
    private var resumed = true
    private val isRewarded = adTag.info.rewarded
    /**
     * Set by either view callback; for rewarded ads it is the only thing that makes isClosable
     * true.
     */
    private var onDismissed = false
    /**
     * Built on first access, so finish, close, pause or resume before start also creates it.
     */
    private val view = lazy {
        FullscreenView(lifecycleOwner)
    }
    private val tracker = lazy {
        EventTracker(adTag)
    }

    override fun isResumed(): Boolean = resumed

    override fun getLayoutId(): Int = layoutRes

    override fun start() {
        val childView = view.value.rootView
        // Called before addView, which throws if the child still has a parent.
        ViewUtil.safelyDetachView(childView)
        // Without the container, the view is not added and onShown is not called, but the
        // callbacks below are still set.
        activity.findViewById<RelativeLayout>(R.id.nav_container)?.apply {
            // Index 0 places the ad beneath any other children.
            addView(childView, 0)
            view.value.markAsSkippable()
            onShown(adTag.info.unit)
        }
        view.value.onRewardGranted = {
            onDismissed = true
        }
        view.value.onDismissed = {
            onDismissed = true
            finish()
        }
    }

    override fun onResume(activity: FullscreenRendererActivity) {
        view.value.resume()
        resumed = true
    }

    override fun isRewarded() = isRewarded

    override fun isClosable(): Boolean {
        // Non-rewarded ads are always closable.
        return if (adTag.info.rewarded) onDismissed else true
    }

    override fun finish() {
        if (adTag.info.rewarded) {
            tracker.value.handle(AdEvents.AdCompleted, null)
        }
        // Tracked after completion, so rewarded ads report both events in that order.
        tracker.value.handle(AdEvents.AdDismiss, null)
        view.value.destroy()
        activity.finish()
    }

    override fun onPause() {
        view.value.pause()
        resumed = false
    }

    /**
     * Same teardown as finish, but completion is never tracked.
     */
    override fun close() {
        tracker.value.handle(AdEvents.AdDismiss, null)
        view.value.destroy()
        activity.finish()
    }
}
