/*
 * Receives the result of a banner ad request and reports it to whatever callback the adapter holds
 * at that moment. The adapter is held weakly, so a response that arrives after the adapter is
 * collected does nothing. On success it also attaches a BannerEventsListener to the adapter's view
 * controller. That listener is the only route by which later display events reach the app.
 */
package adapter.fyber

import app.adapter.AdEventListener
import app.adnetwork.fyber.ErrorMapper
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewUnitController
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import java.lang.ref.WeakReference

class BannerRequestListener(val callbackRef: WeakReference<FyberBannerAdapter>) : InneractiveAdSpot.RequestListener {
    override fun onInneractiveFailedAdRequest(spot: InneractiveAdSpot, error: InneractiveErrorCode) {
        val fyberBannerAdapter = callbackRef.get()
        if (fyberBannerAdapter != null) {
            // The callback is read from the adapter each time rather than captured at
            // construction, so it reflects the latest load() or release().
            val adEventListener: AdEventListener? = fyberBannerAdapter.callback
            if (adEventListener != null) {
                adEventListener.onAdLoadFailed(ErrorMapper.toAdError(error))
            }
        }
    }

    override fun onInneractiveSuccessfulAdRequest(inneractiveAdSpot: InneractiveAdSpot) {
        val fyberBannerAdapter = callbackRef.get()
        if (fyberBannerAdapter != null) {
            val adEventListener: AdEventListener? = fyberBannerAdapter.callback
            if (adEventListener != null) {
                adEventListener.onAdClosed()
            }
            // A success only follows requestAd in load(), which has already forced this Lazy, so
            // the same controller that was added to the spot is returned.
            val value = fyberBannerAdapter.bannerController.value as InneractiveAdViewUnitController
            // The callback is captured as it is now. If a later load() replaces it, this events
            // listener is not updated. If it is null here, the events listener drops every event.
            value.setEventsListener(BannerEventsListener(WeakReference<AdEventListener?>(fyberBannerAdapter.callback)))
        }
    }
}
