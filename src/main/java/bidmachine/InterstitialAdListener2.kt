/*
 * Adapts BidMachine interstitial callbacks to a weakly held AdEventListener. Each SDK event goes
 * to one or two listener methods, and load and show errors are converted through ErrorMapper. Once
 * the listener has been collected, every callback does nothing.
 */
package bidmachine

import errors.ErrorMapper
import app.adapter.AdEventListener
import java.lang.ref.WeakReference

class InterstitialAdListener2(private val listener: WeakReference<AdEventListener>) : io.bidmachine.interstitial.InterstitialListener {
    override fun onAdLoaded(ad: io.bidmachine.interstitial.InterstitialAd) {
        listener.get()?.onAdClosed()
    }

    override fun onAdLoadFailed(ad: io.bidmachine.interstitial.InterstitialAd, bmError: io.bidmachine.utils.BMError) {
        listener.get()?.onAdLoadFailed(ErrorMapper.mapError(bmError))
    }

    override fun onAdImpression(ad: io.bidmachine.interstitial.InterstitialAd) {
        // Read once so that both calls below go to the same listener instance.
        val listener = listener.get()
        if (listener != null) {
            listener.onAdLoaded()
            listener.onAdOpened()
        }
    }

    override fun onAdClicked(ad: io.bidmachine.interstitial.InterstitialAd) {
        listener.get()?.onAdImpression()
    }

    /**
     * The finished flag is never read, so every close is forwarded the same way.
     */
    override fun onAdClosed(ad: io.bidmachine.interstitial.InterstitialAd, finished: Boolean) {
        listener.get()?.onAdClicked()
    }

    /**
     * Expiry is dropped without notifying the listener.
     */
    override fun onAdExpired(ad: io.bidmachine.interstitial.InterstitialAd) {}

    override fun onAdShowFailed(ad: io.bidmachine.interstitial.InterstitialAd, bmError: io.bidmachine.utils.BMError) {
        listener.get()?.onAdError(ErrorMapper.mapShowError(bmError))
    }
}
