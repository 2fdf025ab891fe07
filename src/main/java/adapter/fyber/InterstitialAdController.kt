/*
 * Runs one Fyber interstitial: present initializes the SDK with the placement's app id; load
 * stores the listener, attaches the unit controller to the spot and requests the placement's slot;
 * show displays the ad only when the spot is ready; release destroys the spot and unit controller
 * and drops the listener. Request results come back through InterstitialRequestListener, which
 * reads this controller's callback and unitController.
 */
package adapter.fyber

import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.Renderer
import app.adnetwork.fyber.FyberInitializer
import app.ads.model2.LegislationData
import callbacks.AdLoadCallback
import session.AdSession2
import app.view.CommonUtils
import android.app.Activity
import com.fyber.inneractive.sdk.external.InneractiveAdRequest
import com.fyber.inneractive.sdk.external.InneractiveAdSpotManager
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import java.lang.ref.WeakReference

class InterstitialAdController(placements: Map<*, *>) : AdLifecycle {
    var callback: AdEventListener? = null
    private val placementData by lazy(LazyThreadSafetyMode.NONE) { placements.toFyberPlacement() }
    /**
     * Lazy without locking, as are the spot and placement, so first use from two threads at once
     * is not guarded.
     */
    internal val unitController by lazy(LazyThreadSafetyMode.NONE) {
        InneractiveFullscreenUnitController()
    }
    private val spot by lazy(LazyThreadSafetyMode.NONE) {
        InneractiveAdSpotManager.get().createSpot()
    }
    private val sdkInitializer by lazy(LazyThreadSafetyMode.NONE) { FyberInitializer() }

    override fun release() {
        spot.destroy()
        unitController.destroy()

        callback = null
    }

    override suspend fun load(activity: Activity, callback: AdEventListener, renderer: Renderer) {
        this.callback = callback

        spot.apply {
            // The weak reference lets this controller be collected while the SDK still holds the
            // listener, after which the request result is dropped.
            setRequestListener(InterstitialRequestListener(WeakReference(this@InterstitialAdController)))
            addUnitController(unitController)
            requestAd(InneractiveAdRequest(placementData.slotId))
        }
    }

    override fun present(activity: Activity, data: LegislationData, session: AdSession2, callback: AdLoadCallback) {
        sdkInitializer.initialize(activity, placementData.appId, session, callback)
    }

    override fun show(activity: Activity) {
        if (spot.isReady) {
            unitController.show(activity)
            callback?.onAdExpired()
        } else {
            callback?.let {
                CommonUtils.reportError(1, "Fyber not ready to show interstitial ad.", it)
            }
        }
    }
}
