/*
 * Passes a Fyber request result to the interstitial controller if it is still reachable. On
 * success it signals the controller's listener and installs an events listener on its unit
 * controller; on failure it maps the SDK error code for onAdLoadFailed. If the controller has been
 * collected, the result is ignored.
 */
package adapter.fyber

import app.adnetwork.fyber.ErrorMapper
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import java.lang.ref.WeakReference

class InterstitialRequestListener(
    private val controllerRef: WeakReference<InterstitialAdController?>
) : InneractiveAdSpot.RequestListener {
    override fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot) {
        controllerRef.get()?.apply {
            callback?.onAdClosed()

            unitController.setEventsListener(InterstitialEventsListener(WeakReference(callback)))
        }
    }

    override fun onInneractiveFailedAdRequest(spot: InneractiveAdSpot, error: InneractiveErrorCode) {
        controllerRef.get()?.callback?.apply {
            onAdLoadFailed(ErrorMapper.toAdError(error))
        }
    }
}
