/*
 * Translates Inneractive banner view events and ad-request results into calls on the app's
 * AdEventListener. The listener is reached only through a WeakReference, so every forwarding
 * method does nothing once the callback has been collected. Expand, collapse, resize, external-app
 * and internal-browser events are ignored.
 */
package ads.fyber

import app.adapter.AdEventListener
import app.adnetwork.fyber.ErrorMapper
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpot.RequestListener
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListener
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveUnitController.AdDisplayError
import errors.AdError2
import java.lang.ref.WeakReference

internal class BannerViewEventsListener(
    private val callbackRef: WeakReference<AdEventListener?>,
) : InneractiveAdViewEventsListener, RequestListener {
    override fun onAdImpression(spot: InneractiveAdSpot) {
        callbackRef.get()?.apply {
            onAdOpened()
            // A single impression triggers two callbacks, opened before loaded.
            onAdLoaded()
        }
    }

    override fun onAdExpanded(spot: InneractiveAdSpot) = Unit

    override fun onAdClicked(spot: InneractiveAdSpot) {
        callbackRef.get()?.onAdImpression()
    }

    override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot) = Unit

    override fun onAdCollapsed(spot: InneractiveAdSpot) = Unit

    override fun onAdResized(spot: InneractiveAdSpot) = Unit

    override fun onAdEnteredErrorState(
        spot: InneractiveAdSpot,
        error: AdDisplayError,
    ) {
        // Display errors become AdError2 code 4 carrying the SDK's message.
        callbackRef.get()?.onAdError(AdError2(4, error.message))
    }

    override fun onAdWillCloseInternalBrowser(adSpot: InneractiveAdSpot) = Unit

    override fun onInneractiveFailedAdRequest(
        adSpot: InneractiveAdSpot,
        errorCode: InneractiveErrorCode,
    ) {
        // Request failures are converted by ErrorMapper rather than given a fixed code.
        callbackRef.get()?.onAdLoadFailed(ErrorMapper.toAdError(errorCode))
    }

    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        callbackRef.get()?.onAdClosed()
    }
}
