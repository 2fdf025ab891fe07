/*
 * Handles a Fyber rewarded request result for a still-reachable controller. On success it signals
 * the listener, sets the video controller's events listener from adaptHandleConsent, installs
 * RewardedEventsListener on the unit controller and attaches the video controller to it. On
 * failure it maps the SDK error code for onAdLoadFailed.
 */
package adapter.fyber

import app.adnetwork.fyber.ErrorMapper
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import java.lang.ref.WeakReference

class RewardedRequestListener(
    private val controllerRef: WeakReference<RewardedAdController?>
) : InneractiveAdSpot.RequestListener {
    override fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot) {
        controllerRef.get()?.apply {
            callback?.onAdClosed()

            videoController.setEventsListener(adaptHandleConsent(WeakReference(callback)))
            unitController.apply {
                setEventsListener(RewardedEventsListener(WeakReference(callback)))
                addContentController(videoController)
            }
        }
    }

    override fun onInneractiveFailedAdRequest(spot: InneractiveAdSpot, error: InneractiveErrorCode) {
        controllerRef.get()?.callback?.apply {
            onAdLoadFailed(ErrorMapper.toAdError(error))
        }
    }
}
