/*
 * Adapts BidMachine rewarded-ad callbacks, including the reward event, to a weakly held
 * AdEventListener, with load and show errors converted through ErrorMapper. Once the listener has
 * been collected, every callback does nothing.
 */
package bidmachine

import errors.ErrorMapper
import app.adapter.AdEventListener
import java.lang.ref.WeakReference

class RewardedAdListener2(private val listener: WeakReference<AdEventListener>) : io.bidmachine.rewarded.RewardedListener {
    override fun onAdLoaded(ad: io.bidmachine.rewarded.RewardedAd) {
        listener.get()?.onAdClosed()
    }

    override fun onAdLoadFailed(ad: io.bidmachine.rewarded.RewardedAd, bmError: io.bidmachine.utils.BMError) {
        listener.get()?.onAdLoadFailed(ErrorMapper.mapError(bmError))
    }

    override fun onAdImpression(ad: io.bidmachine.rewarded.RewardedAd) {
        // A single read keeps both calls on the same listener object.
        val listener = listener.get()
        if (listener != null) {
            listener.onAdLoaded()
            listener.onAdOpened()
        }
    }

    override fun onAdClicked(ad: io.bidmachine.rewarded.RewardedAd) {
        listener.get()?.onAdImpression()
    }

    /**
     * Forwarded whatever the value of the finished flag.
     */
    override fun onAdClosed(ad: io.bidmachine.rewarded.RewardedAd, finished: Boolean) {
        listener.get()?.onAdClicked()
    }

    /**
     * Expiry is not forwarded.
     */
    override fun onAdExpired(ad: io.bidmachine.rewarded.RewardedAd) {}

    override fun onAdShowFailed(ad: io.bidmachine.rewarded.RewardedAd, bmError: io.bidmachine.utils.BMError) {
        listener.get()?.onAdError(ErrorMapper.mapShowError(bmError))
    }

    /**
     * The reward event passes nothing from the RewardedAd on to the listener. It is a plain
     * notification, like the other callbacks.
     */
    override fun onAdRewarded(ad: io.bidmachine.rewarded.RewardedAd) {
        listener.get()?.onAdShown()
    }
}
