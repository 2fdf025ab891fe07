package admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.lang.ref.WeakReference

/**
 * Holds its target weakly and dispatches by type. Only AdmobBaseAdapter is handled here (the
 * AdmobBannerAd branches of this merged listener stay outside with that class), and any other
 * target or a collected reference is ignored.
 */
class AdmobAdListener2(private val callbackRef: WeakReference<out Any?>) :
    AdListener() {
    
    override fun onAdImpression() {
        when (val callback = callbackRef.get()) {
            is AdmobBaseAdapter -> callback.proxy?.onAdLoaded()
        }
    }
    
    override fun onAdFailedToLoad(error: LoadAdError) {
        when (val callback = callbackRef.get()) {
            is AdmobBaseAdapter -> {
                callback.proxy?.onAdLoadFailed(
                    callbackRef.get()?.let {
                        (it as AdmobBaseAdapter).errorMapper?.mapLoadError(error.code.toString(), error)
                    }
                )
            }
        }
    }

    override fun onAdClicked() {
        when (val callback = callbackRef.get()) {
            is AdmobBaseAdapter -> callback.proxy?.onAdImpression()
        }
    }
}
