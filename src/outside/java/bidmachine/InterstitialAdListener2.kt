package bidmachine

import errors.ErrorMapper
import app.adapter.AdEventListener
import java.lang.ref.WeakReference

/**
 * Holds the listener weakly, so events stop silently once it is collected.
 */
class InterstitialAdListener2(private val listener: WeakReference<AdEventListener>) : Le.d_2 {
    override fun onAdLoaded(ad: Le.a_2) {
        listener.get()?.onAdClosed()
    }

    override fun onAdLoadFailed(ad: Le.a_2, bmError: Sg.a_2) {
        listener.get()?.onAdReward(ErrorMapper.mapError(bmError))
    }

    override fun onAdImpression(ad: Le.a_2) {
        // A single get() keeps both calls on the same instance. If it is null, neither runs.
        val listener = listener.get()
        if (listener != null) {
            listener.onAdLoaded()
            listener.onAdOpened()
        }
    }

    override fun onAdClicked(ad: Le.a_2) {
        listener.get()?.onAdImpression()
    }

    /**
     * The finished flag is ignored, and the same call is made whether or not the ad completed.
     */
    override fun onAdClosed(ad: Le.a_2, finished: Boolean) {
        listener.get()?.onAdClicked()
    }

    override fun onAdExpired(ad: Le.a_2) {}

    override fun onAdShowFailed(ad: Le.a_2, bmError: Sg.a_2) {
        listener.get()?.onAdError(ErrorMapper.mapShowError(bmError))
    }
}
