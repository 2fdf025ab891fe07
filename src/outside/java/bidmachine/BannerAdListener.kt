package bidmachine

import errors.ErrorMapper
import app.adapter.AdEventListener
import java.lang.ref.WeakReference

/**
 * Holds the listener weakly, so once it is collected, every event here is dropped without error.
 */
class BannerAdListener(private val listener: WeakReference<AdEventListener>) : se.c_2 {
    override fun onAdLoaded(ad: se.h_2) {
        listener.get()?.onAdClosed()
    }

    override fun onAdLoadFailed(ad: se.h_2, bmError: Sg.a_2) {
        listener.get()?.onAdReward(ErrorMapper.mapError(bmError))
    }

    override fun onAdImpression(ad: se.h_2) {
        // Reads the reference once, so both calls reach the same listener or neither runs.
        val listener = listener.get()
        if (listener != null) {
            listener.onAdLoaded()
            listener.onAdOpened()
        }
    }

    override fun onAdClicked(ad: se.h_2) {
        listener.get()?.onAdImpression()
    }

    /**
     * Expiry is deliberately not forwarded.
     */
    override fun onAdExpired(ad: se.h_2) {
    }

    override fun onAdShowFailed(ad: se.h_2, bmError: Sg.a_2) {
        listener.get()?.onAdError(ErrorMapper.mapShowError(bmError))
    }
}
