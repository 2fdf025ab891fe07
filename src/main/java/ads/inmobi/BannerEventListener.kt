/*
 * Receives InMobi banner SDK callbacks and forwards each one to an AdEventListener held through a
 * weak reference. Once that listener has been garbage collected, get() returns null and every
 * event is silently dropped. A failed load is converted with InmobiErrorMapper unless its status
 * code is NO_ERROR.
 */
package ads.inmobi

import app.adapter.AdEventListener
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.listeners.BannerAdEventListener
import inmobiutils.InmobiErrorMapper
import java.lang.ref.WeakReference

internal class BannerEventListener(private val adRef: WeakReference<AdEventListener>) :
    BannerAdEventListener() {

    /**
     * An SDK click is forwarded as onAdImpression.
     */
    override fun onAdClicked(inMobiBanner: InMobiBanner, adMap: MutableMap<Any, Any>?) {
        adRef.get()?.onAdImpression()
    }

    override fun onAdDismissed(inMobiBanner: InMobiBanner?) {
        adRef.get()?.onAdClicked()
    }

    /**
     * One SDK impression produces two calls, onAdLoaded then onAdOpened, in that order.
     */
    override fun onAdImpression(inMobiBanner: InMobiBanner) {
        adRef.get()?.apply {
            onAdLoaded()
            onAdOpened()
        }
    }

    /**
     * A failure whose status code is NO_ERROR produces no callback at all.
     */
    override fun onAdLoadFailed(inMobiBanner: InMobiBanner, status: InMobiAdRequestStatus) {
        when (status.statusCode) {
            InMobiAdRequestStatus.StatusCode.NO_ERROR -> {  /* ignore */
            }

            else -> adRef.get()?.onAdLoadFailed(InmobiErrorMapper.toAdError(status))
        }
    }

    /**
     * A successful load is forwarded as onAdClosed.
     */
    override fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, info: AdMetaInfo) {
        adRef.get()?.onAdClosed()
    }
}
