package bidmachine

import errors.ErrorMapper
import app.adapter.AdEventListener
import java.lang.ref.WeakReference

/**
 * Holds the listener weakly, so callbacks after collection are dropped.
 */
class RewardedInterstitialAdListener(private val listener: WeakReference<AdEventListener>) :
    Le.d_2 {
    override fun onAdLoaded(ad: Le.a_2) {
        listener.get()?.onAdClosed()
    }

    override fun onAdLoadFailed(ad: Le.a_2, bmError: Sg.a_2) {
        listener.get()?.onAdReward(ErrorMapper.mapError(bmError))
    }

    override fun onAdImpression(ad: Le.a_2) {
        // A single get() keeps both calls on one instance, in this order.
        val listener = listener.get()
        if (listener != null) {
            listener.onAdLoaded()
            listener.onAdOpened()
        }
    }

    override fun onAdClicked(ad: Le.a_2) {
        listener.get()?.onAdImpression()
    }

    override fun onAdClosed(ad: Le.a_2, finished: Boolean) {
        // Close makes two calls, onAdShown then onAdClicked, whatever the finished flag says.
        val listener = listener.get()
        if (listener != null) {
            listener.onAdShown()
            listener.onAdClicked()
        }
    }

    override fun onAdExpired(ad: Le.a_2) {}

    override fun onAdShowFailed(ad: Le.a_2, bmError: Sg.a_2) {
        listener.get()?.onAdError(ErrorMapper.mapShowError(bmError))
    }
}
