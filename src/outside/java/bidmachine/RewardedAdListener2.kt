package bidmachine

import errors.ErrorMapper
import app.adapter.AdEventListener
import java.lang.ref.WeakReference

/**
 * Holds the listener weakly, so callbacks after collection are dropped.
 */
class RewardedAdListener2(private val listener: WeakReference<AdEventListener>) : Ig.d_2 {
    override fun onAdLoaded(ad: Ig.a_2) {
        listener.get()?.onAdClosed()
    }

    override fun onAdLoadFailed(ad: Ig.a_2, bmError: Sg.a_2) {
        listener.get()?.onAdReward(ErrorMapper.mapError(bmError))
    }

    override fun onAdImpression(ad: Ig.a_2) {
        // A single get() makes the loaded and opened calls all-or-nothing, in that order.
        val listener = listener.get()
        if (listener != null) {
            listener.onAdLoaded()
            listener.onAdOpened()
        }
    }

    override fun onAdClicked(ad: Ig.a_2) {
        listener.get()?.onAdImpression()
    }

    /**
     * The finished flag is ignored here. Reward is signalled only through onAdRewarded.
     */
    override fun onAdClosed(ad: Ig.a_2, finished: Boolean) {
        listener.get()?.onAdClicked()
    }

    /**
     * Expiry is not forwarded.
     */
    override fun onAdExpired(ad: Ig.a_2) {}

    override fun onAdShowFailed(ad: Ig.a_2, bmError: Sg.a_2) {
        listener.get()?.onAdError(ErrorMapper.mapShowError(bmError))
    }

    override fun onAdRewarded(ad: Ig.a_2) {
        listener.get()?.onAdShown()
    }
}
