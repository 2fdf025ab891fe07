/*
 * Adapts BidMachine banner callbacks to the app's AdEventListener, forwarding each SDK event to
 * one or two of its methods and converting SDK errors through ErrorMapper. The listener is held
 * weakly, so once it has been collected every callback does nothing.
 */
package bidmachine

import errors.ErrorMapper
import app.adapter.AdEventListener
import java.lang.ref.WeakReference

class BannerAdListener(private val listener: WeakReference<AdEventListener>) : io.bidmachine.banner.BannerListener {
    override fun onAdLoaded(ad: io.bidmachine.banner.BannerView) {
        listener.get()?.onAdClosed()
    }

    override fun onAdLoadFailed(ad: io.bidmachine.banner.BannerView, bmError: io.bidmachine.utils.BMError) {
        listener.get()?.onAdLoadFailed(ErrorMapper.mapError(bmError))
    }

    override fun onAdImpression(ad: io.bidmachine.banner.BannerView) {
        // The reference is read once so that both calls below reach the same object, even if it is
        // collected between them.
        val listener = listener.get()
        if (listener != null) {
            listener.onAdLoaded()
            listener.onAdOpened()
        }
    }

    override fun onAdClicked(ad: io.bidmachine.banner.BannerView) {
        listener.get()?.onAdImpression()
    }

    /**
     * Expiry is not forwarded to the listener.
     */
    override fun onAdExpired(ad: io.bidmachine.banner.BannerView) {
    }

    override fun onAdShowFailed(ad: io.bidmachine.banner.BannerView, bmError: io.bidmachine.utils.BMError) {
        listener.get()?.onAdError(ErrorMapper.mapShowError(bmError))
    }
}
