/*
 * Bridges Inneractive rewarded-ad events, reward notices and request results to the app's
 * AdEventListener. The listener is held through a WeakReference, so every forwarding method
 * silently does nothing once it has been collected. Only the impression-data form of
 * onAdImpression forwards; the plain form, the external-app notice and the internal-browser notice
 * do nothing.
 */
package ads.fyber

import app.adapter.AdEventListener
import app.adnetwork.fyber.ErrorMapper
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdSpot.RequestListener
import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import com.fyber.inneractive.sdk.external.InneractiveFullScreenAdRewardedListener
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController.AdDisplayError
import errors.AdError2
import java.lang.ref.WeakReference

internal class RewardedEventsListener(
    private val callbackRef: WeakReference<AdEventListener?>,
) : InneractiveFullscreenAdEventsListenerWithImpressionData,
    RequestListener,
    InneractiveFullScreenAdRewardedListener {
    override fun onAdImpression(spot: InneractiveAdSpot) = Unit

    override fun onAdWillOpenExternalApp(spot: InneractiveAdSpot) = Unit

    override fun onAdEnteredErrorState(
        spot: InneractiveAdSpot,
        error: AdDisplayError,
    ) {
        // Display errors are reported as AdError2 code 4 with the SDK's message.
        callbackRef.get()?.onAdError(AdError2(4, error.message))
    }

    override fun onAdClicked(spot: InneractiveAdSpot) {
        callbackRef.get()?.onAdImpression()
    }

    override fun onAdWillCloseInternalBrowser(spot: InneractiveAdSpot) = Unit

    override fun onAdImpression(
        spot: InneractiveAdSpot,
        data: ImpressionData,
    ) {
        callbackRef.get()?.apply {
            onAdOpened()
            // Two callbacks per impression: opened first, then loaded.
            onAdLoaded()
        }
    }

    override fun onAdDismissed(spot: InneractiveAdSpot) {
        callbackRef.get()?.onAdClicked()
    }

    override fun onAdRewarded(spot: InneractiveAdSpot) {
        callbackRef.get()?.onAdShown()
    }

    override fun onInneractiveFailedAdRequest(
        adSpot: InneractiveAdSpot,
        errorCode: InneractiveErrorCode,
    ) {
        // ErrorMapper converts the SDK error code into the app's AdError2.
        callbackRef.get()?.onAdLoadFailed(ErrorMapper.toAdError(errorCode))
    }

    override fun onInneractiveSuccessfulAdRequest(adSpot: InneractiveAdSpot) {
        callbackRef.get()?.onAdClosed()
    }
}
