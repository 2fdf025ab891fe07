/*
 * Forwards Inneractive fullscreen ad events and request results to the app's AdEventListener. The
 * listener is held only through a WeakReference, so each callback is dropped once it has been
 * collected. The impression-data form of onAdImpression forwards, while the plain form, the
 * external-app notice and the internal-browser notice do nothing.
 */
package ads.fyber

import app.adapter.AdEventListener
import app.adnetwork.fyber.ErrorMapper
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpot.RequestListener
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController.AdDisplayError
import errors.AdError2
import java.lang.ref.WeakReference

internal class InterstitialEventsListener(
    private val callbackRef: WeakReference<AdEventListener?>,
) : InneractiveFullscreenAdEventsListenerWithImpressionData, RequestListener {
    override fun onAdImpression(spot: InneractiveAdSpot) = Unit

    override fun onAdClicked(spot: InneractiveAdSpot) {
        callbackRef.get()?.onAdImpression()
    }

    override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot) = Unit

    override fun onAdEnteredErrorState(
        spot: InneractiveAdSpot,
        error: AdDisplayError,
    ) {
        // Display errors map to AdError2 code 4 with the SDK's message text.
        callbackRef.get()?.onAdError(AdError2(4, error.message))
    }

    override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot) = Unit

    override fun onAdImpression(
        spot: InneractiveAdSpot,
        data: ImpressionData,
    ) {
        callbackRef.get()?.apply {
            onAdOpened()
            // One impression yields two callbacks, opened before loaded.
            onAdLoaded()
        }
    }

    override fun onAdDismissed(spot: InneractiveAdSpot) {
        callbackRef.get()?.onAdClicked()
    }

    override fun onInneractiveFailedAdRequest(
        adSpot: InneractiveAdSpot,
        errorCode: InneractiveErrorCode,
    ) {
        // Request failure codes are converted by ErrorMapper, not hard-coded.
        callbackRef.get()?.onAdLoadFailed(ErrorMapper.toAdError(errorCode))
    }

    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        callbackRef.get()?.onAdClosed()
    }
}
