/*
 * Forwards AdListener events to a weakly held AdmobBannerAd and ignores them for any other target
 * or once the reference is cleared. Opened and clicked both dispatch a click, closed dispatches a
 * load with null and true, and a load failure passes the mapped error to dispatchListener.
 */
package admob

import ads.rewarded.AdmobBannerAd
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.lang.ref.WeakReference

/**
 * The AdmobBannerAd branches of the merged listener AdmobAdListener2 (its AdmobBaseAdapter
 * branches are built in src/main/java): they need an AdmobBannerAd with dispatch members that no
 * file holds.
 */
class AdmobAdListener2(private val callbackRef: WeakReference<out Any?>) :
    AdListener() {
    
    override fun onAdImpression() {
        when (val callback = callbackRef.get()) {
            is AdmobBannerAd -> callback.dispatchDisplay()
        }
    }
    
    override fun onAdFailedToLoad(error: LoadAdError) {
        when (val callback = callbackRef.get()) {
            is AdmobBannerAd -> callback.dispatchListener(
                callback.errorMapper?.mapLoadError(error.code.toString(), error)
            )
        }
    }
    override fun onAdLoaded() {
        val callback = callbackRef.get() as? AdmobBannerAd ?: return
        // The instance name of the ad source that served the ad, or not-specified when any step is
        // null, is stored under revenuePartner and as the request markup before handleLoadResult
        // runs.
        val providerName = callback.adView?.responseInfo?.loadedAdapterResponseInfo?.adSourceInstanceName ?: "not-specified"
        callback.parameters["revenuePartner"] = providerName
        callback.adRequest?.markup = providerName
        callback.handleLoadResult()
    }

    override fun onAdOpened() {
        val callback = callbackRef.get() as? AdmobBannerAd ?: return
        callback.dispatchClick()
    }

    override fun onAdClosed() {
        val callback = callbackRef.get() as? AdmobBannerAd ?: return
        callback.dispatchLoad(null, true)
    }

    override fun onAdClicked() {
        when (val callback = callbackRef.get()) {
            is AdmobBannerAd -> callback.dispatchClick()
        }
    }
}
