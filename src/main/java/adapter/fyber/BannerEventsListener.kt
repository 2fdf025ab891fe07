/*
 * Relays banner display events from the Fyber SDK to the app's AdEventListener, which it holds
 * only through a weak reference, so registering this listener with the SDK does not keep the app
 * listener alive. Clicks, collapses and the impression callback that carries ImpressionData are
 * forwarded. Every other event, display errors included, is ignored. BannerRequestListener creates
 * and installs it on the view controller once an ad request succeeds.
 */
package adapter.fyber

import app.adapter.AdEventListener
import app.adnetwork.fyber.FyberImpressionMapper
import com.fyber.inneractive.sdk.external.ImpressionData
import com.fyber.inneractive.sdk.external.InneractiveAdSpot
import com.fyber.inneractive.sdk.external.InneractiveAdViewEventsListenerWithImpressionData
import com.fyber.inneractive.sdk.external.InneractiveUnitController
import java.lang.ref.WeakReference

class BannerEventsListener(val callbackRef: WeakReference<AdEventListener?>) : InneractiveAdViewEventsListenerWithImpressionData {
    override fun onAdClicked(inneractiveAdSpot: InneractiveAdSpot) {
        // If the app listener has been garbage collected, get() returns null and the event is
        // dropped silently.
        callbackRef.get()?.onAdImpression()
    }

    override fun onAdCollapsed(inneractiveAdSpot: InneractiveAdSpot) {
        callbackRef.get()?.onAdClosed()
    }

    /**
     * Display errors are not passed on, so the app gets no signal from this listener when
     * rendering fails.
     */
    override fun onAdEnteredErrorState(inneractiveAdSpot: InneractiveAdSpot, adDisplayError: InneractiveUnitController.AdDisplayError) {
    }

    override fun onAdExpanded(inneractiveAdSpot: InneractiveAdSpot) {
    }

    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot) {
    }

    override fun onAdResized(inneractiveAdSpot: InneractiveAdSpot) {
    }

    override fun onAdWillCloseInternalBrowser(inneractiveAdSpot: InneractiveAdSpot) {
    }

    override fun onAdWillOpenExternalApp(inneractiveAdSpot: InneractiveAdSpot) {
    }

    /**
     * Only this overload reports impressions; the overload without data does nothing. Impression
     * data is delivered before the impression report so the values are present when the
     * impression is counted.
     */
    override fun onAdImpression(inneractiveAdSpot: InneractiveAdSpot, impressionData: ImpressionData) {
        // The referent is read once, so both calls below reach the same instance. A second get()
        // could return null after the first had succeeded.
        val adEventListener = callbackRef.get()
        if (adEventListener != null) {
            adEventListener.onAdDataReceived(FyberImpressionMapper.toImpressionParams(impressionData))
            adEventListener.onAdLoaded()
        }
    }
}
