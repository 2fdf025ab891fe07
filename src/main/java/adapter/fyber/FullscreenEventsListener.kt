/*
 * Relays fullscreen ad events from the Fyber SDK to the app's AdEventListener, reached only
 * through a weak reference, so the SDK does not keep the app listener alive. Clicks, dismissals
 * and the impression callback carrying ImpressionData are forwarded. The remaining callbacks,
 * including display errors and the data-less impression, are ignored. FullscreenRequestListener
 * installs it on the fullscreen controller after a successful request.
 */
package adapter.fyber

import app.adapter.AdEventListener
import app.adnetwork.fyber.FyberImpressionMapper
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import java.lang.ref.WeakReference

class FullscreenEventsListener(val callbackRef: WeakReference<AdEventListener?>) : InneractiveFullscreenAdEventsListenerWithImpressionData {
    override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) {
        // The listener may already be collected. In that case the click is dropped without error.
        val adEventListener = callbackRef.get()
        if (adEventListener != null) {
            adEventListener.onAdImpression()
        }
    }

    override fun onAdDismissed(inneractiveAdSpot: InneractiveAdSpot) {
        val adEventListener = callbackRef.get()
        if (adEventListener != null) {
            adEventListener.onAdClicked()
        }
    }

    /**
     * A display error produces no callback to the app from this listener.
     */
    override fun onAdEnteredErrorState(inneractiveAdSpot: InneractiveAdSpot, adDisplayError: InneractiveUnitController.AdDisplayError) {
    }

    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) {
    }

    override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot) {
    }

    override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot) {
    }

    /**
     * Only this overload reports impressions. The data arrives before the impression report, so
     * it is available when the impression is counted.
     */
    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot, impressionData: ImpressionData) {
        // Reading the reference once keeps both calls on the same object even if it is cleared
        // concurrently.
        val adEventListener = callbackRef.get()
        if (adEventListener != null) {
            adEventListener.onAdDataReceived(FyberImpressionMapper.toImpressionParams(impressionData))
            adEventListener.onAdLoaded()
        }
    }
}
