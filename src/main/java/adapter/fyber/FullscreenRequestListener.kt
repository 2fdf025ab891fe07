/*
 * Handles the outcome of an interstitial ad request for FyberInterstitialAdapter, held weakly so a
 * late response after collection is ignored. A failed request is mapped through ErrorMapper and
 * passed to the adapter's current callback. A successful one notifies that callback and wires a
 * FullscreenEventsListener onto the adapter's fullscreen controller, so display events flow to the
 * app from then on.
 */
package adapter.fyber

import app.adapter.AdEventListener
import app.adnetwork.fyber.ErrorMapper
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenUnitController
import java.lang.ref.WeakReference

class FullscreenRequestListener(val callbackRef: WeakReference<FyberInterstitialAdapter>) : InneractiveAdSpot.RequestListener {
    override fun onInneractiveFailedAdRequest(spot: InneractiveAdSpot, error: InneractiveErrorCode) {
        val fyberInterstitialAdapter = callbackRef.get()
        if (fyberInterstitialAdapter != null) {
            val adEventListener = fyberInterstitialAdapter.callback
            if (adEventListener != null) {
                adEventListener.onAdLoadFailed(ErrorMapper.toAdError(error))
            }
        }
    }

    override fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot) {
        val fyberInterstitialAdapter = callbackRef.get()
        if (fyberInterstitialAdapter != null) {
            val adEventListener = fyberInterstitialAdapter.callback
            if (adEventListener != null) {
                adEventListener.onAdClosed()
            }
            // The controller Lazy was already forced by load(), which added it to the spot before
            // requesting, so no new controller is made here.
            val value = fyberInterstitialAdapter.fullscreenController.value as InneractiveFullscreenUnitController
            // The events listener captures the callback present at this moment. A null callback
            // gives a listener that discards all events, and a later change to adapter.callback is
            // not reflected.
            value.setEventsListener(FullscreenEventsListener(WeakReference<AdEventListener?>(fyberInterstitialAdapter.callback)))
        }
    }
}
