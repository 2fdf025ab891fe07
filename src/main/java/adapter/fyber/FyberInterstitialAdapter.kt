/*
 * Loads and shows a Fyber interstitial through one ad spot and one fullscreen unit controller,
 * both created lazily on first use. load() saves the listener, registers a
 * FullscreenRequestListener holding this adapter weakly, adds the controller to the spot and
 * requests the placement's slot id. present() initializes the SDK with the placement's app id.
 * show() displays only when the spot is ready. release() destroys the spot, then the controller,
 * and drops the listener.
 */
package adapter.fyber

import session.AdSession2
import android.app.Activity
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.Renderer
import callbacks.AdLoadCallback
import app.adnetwork.fyber.FyberInitializer
import app.ads.model2.LegislationData
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import com.ixtenix.inventory.navidad.adapters.fyber.placements.FyberPlacementData
import app.view.CommonUtils
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import java.lang.ref.WeakReference

class FyberInterstitialAdapter(placements: Map<*, *>) : AdLifecycle {
    @JvmField
    var callback: AdEventListener? = null

    /**
     * The placement map is converted once, on first access, and both slotId and appId are read
     * from that one result.
     */
    @JvmField
    val placementData: Lazy<Any?> = lazy { placements.toFyberPlacement() }

    @JvmField
    val fullscreenController: Lazy<Any?> = lazy { InneractiveFullscreenUnitController() }

    @JvmField
    val spot: Lazy<Any?> = lazy { InneractiveAdSpotManager.get().createSpot() }

    @JvmField
    val renderer: Lazy<Any?> = lazy { FyberInitializer() }

    /**
     * Calling release() before any load still forces both Lazy values, creating the spot and
     * controller only to destroy them.
     */
    override fun release() {
        (spot.value as InneractiveAdSpot).destroy()
        (fullscreenController.value as InneractiveFullscreenUnitController).destroy()
        callback = null
    }

    override suspend fun load(activity: Activity?, adEventListener: AdEventListener?, renderer: Renderer?) {
        // Stored before the request starts, so FullscreenRequestListener can read it whenever the
        // response arrives.
        callback = adEventListener
        val inneractiveAdSpot = spot.value as InneractiveAdSpot
        // A weak reference lets this adapter be collected while a request is still pending; a late
        // response is then ignored.
        inneractiveAdSpot.setRequestListener(FullscreenRequestListener(WeakReference(this)))
        inneractiveAdSpot.addUnitController(fullscreenController.value as InneractiveFullscreenUnitController)
        // The controller is added to the spot before the request, because the success handler
        // relies on it being attached.
        inneractiveAdSpot.requestAd(InneractiveAdRequest((placementData.value as FyberPlacementData).slotId))
    }

    /**
     * The Lazy named renderer holds the SDK initializer. The renderer parameter of load() is a
     * different object and is not used by this class.
     */
    override fun present(activity: Activity, legislationData: LegislationData, session: AdSession2, adLoadCallback: AdLoadCallback) {
        (renderer.value as FyberInitializer).initialize(activity, (placementData.value as FyberPlacementData).appId, session, adLoadCallback)
    }

    /**
     * Shown (onAdExpired) is reported right after the show call, without waiting for an SDK
     * event. If the spot is not ready, error 1 goes to the listener through CommonUtils.
     */
    override fun show(activity: Activity) {
        if ((spot.value as InneractiveAdSpot).isReady) {
            (fullscreenController.value as InneractiveFullscreenUnitController).show(activity)
            val adEventListener = callback
            if (adEventListener != null) {
                adEventListener.onAdExpired()
            }
        } else {
            val adEventListener = callback
            if (adEventListener != null) {
                CommonUtils.reportError(1, "Fyber not ready to show interstitial ad.", adEventListener)
            }
        }
    }
}
