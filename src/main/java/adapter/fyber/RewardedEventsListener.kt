/*
 * Forwards Fyber fullscreen events for a rewarded ad to a weakly held listener, so once the
 * listener is collected the events are silently dropped. An SDK dismissal calls onAdClicked and an
 * SDK click calls onAdImpression. The impression callback that carries data converts that data and
 * then calls onAdLoaded.
 */
package adapter.fyber

import app.adapter.AdEventListener
import app.adnetwork.fyber.FyberImpressionMapper
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveFullscreenAdEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import java.lang.ref.WeakReference

class RewardedEventsListener(
    private val callbackRef: WeakReference<AdEventListener?>
) : InneractiveFullscreenAdEventsListenerWithImpressionData {
    /**
     * This callback, the impression callback without data and both navigation callbacks are empty,
     * so those events never reach the listener.
     */
    override fun onAdEnteredErrorState(
        inneractiveAdSpot: InneractiveAdSpot,
        adDisplayError: InneractiveUnitController.AdDisplayError
    ) {
    }

    override fun onAdDismissed(inneractiveAdSpot: InneractiveAdSpot) {
        callbackRef.get()?.onAdClicked()
    }

    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) {
    }

    override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) {
        callbackRef.get()?.onAdImpression()
    }

    override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot) {
    }

    override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot) {
    }

    /**
     * Impression parameters are delivered before onAdLoaded, so the listener already holds them
     * when that call comes.
     */
    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot, impressionData: ImpressionData) {
        callbackRef.get()?.apply {
            onAdDataReceived(FyberImpressionMapper.toImpressionParams(impressionData))
            onAdLoaded()
        }
    }
}
