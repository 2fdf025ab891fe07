/*
 * Forwards BidMachine interstitial callbacks to a weakly held AdEventListener. It matches
 * InterstitialAdListener2 in every callback except close, which here triggers two listener calls.
 */
package bidmachine

import errors.ErrorMapper
import app.adapter.AdEventListener
import java.lang.ref.WeakReference

class RewardedInterstitialAdListener(private val listener: WeakReference<AdEventListener>) :
    io.bidmachine.interstitial.InterstitialListener {
    override fun onAdLoaded(ad: io.bidmachine.interstitial.InterstitialAd) {
        listener.get()?.onAdClosed()
    }

    override fun onAdLoadFailed(ad: io.bidmachine.interstitial.InterstitialAd, bmError: io.bidmachine.utils.BMError) {
        listener.get()?.onAdLoadFailed(ErrorMapper.mapError(bmError))
    }

    override fun onAdImpression(ad: io.bidmachine.interstitial.InterstitialAd) {
        // Read once so that both calls reach the same listener.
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
     * On every close, whatever the finished flag, the listener gets onAdShown and then
     * onAdClicked, in that order, from one read of the reference.
     */
    override fun onAdClosed(ad: io.bidmachine.interstitial.InterstitialAd, finished: Boolean) {
        val listener = listener.get()
        if (listener != null) {
            listener.onAdShown()
            listener.onAdClicked()
        }
    }

    /**
     * Expiry is ignored.
     */
    override fun onAdExpired(ad: io.bidmachine.interstitial.InterstitialAd) {}

    /**
     * Show errors go through mapShowError, while load failures use mapError.
     */
    override fun onAdShowFailed(ad: io.bidmachine.interstitial.InterstitialAd, bmError: io.bidmachine.utils.BMError) {
        listener.get()?.onAdError(ErrorMapper.mapShowError(bmError))
    }
}
