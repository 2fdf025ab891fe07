package admob

import ads.rewarded.AdmobBannerAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.lang.ref.WeakReference

/**
 * Holds its target weakly and dispatches by type. Only AdmobBannerAd and AdmobBaseAdapter are
 * handled, and any other target or a collected reference is ignored.
 */
class AdmobAdListener2(private val callbackRef: WeakReference<out Any?>) :
    AdListener() {
    
    override fun onAdImpression() {
        when (val callback = callbackRef.get()) {
            is AdmobBannerAd -> callback.dispatchDisplay()
            is AdmobBaseAdapter -> callback.proxy?.onAdLoaded()
        }
    }
    
    override fun onAdFailedToLoad(error: LoadAdError) {
        when (val callback = callbackRef.get()) {
            is AdmobBannerAd -> callback.dispatchListener(
                callback.errorMapper?.mapLoadError(error.code.toString(), error)
            )
            is AdmobBaseAdapter -> {
                callback.proxy?.onAdReward(
                    callbackRef.get()?.let {
                        (it as AdmobBaseAdapter).errorMapper?.mapLoadError(error.code.toString(), error)
                    }
                )
            }
        }
    }

    override fun onAdLoaded() {
        val callback = callbackRef.get() as? AdmobBannerAd ?: return
        // The partner name falls back to "not-specified" when the response has no loaded adapter
        // source name.
        val providerName = callback.adView?.responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceName ?: "not-specified"
        callback.parameters["revenuePartner"] = providerName
        callback.adRequest?.markup = providerName
        // Parameters and markup are filled before this call so the load result can see them.
        callback.handleLoadResult()
    }

    override fun onAdOpened() {
        val callback = callbackRef.get() as? AdmobBannerAd ?: return
        callback.dispatchClick()
    }

    /**
     * Closing triggers a new load dispatch for the banner.
     */
    override fun onAdClosed() {
        val callback = callbackRef.get() as? AdmobBannerAd ?: return
        callback.dispatchLoad(null, true)
    }

    override fun onAdClicked() {
        when (val callback = callbackRef.get()) {
            is AdmobBannerAd -> callback.dispatchClick()
            is AdmobBaseAdapter -> callback.proxy?.onAdImpression()
        }
    }
}
