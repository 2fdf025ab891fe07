/*
 * Relays banner ad events from the Google Mobile Ads SDK to the callback of the owning
 * AdmobBannerAdapter. The adapter is held only through a WeakReference, so each handler first
 * resolves it and drops the event once the adapter has been collected. A null callback also drops
 * the event.
 */
package admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.lang.ref.WeakReference

class AdmobAdListener(
    private val adapterRef: WeakReference<AdmobBannerAdapter>
) : AdListener() {

    override fun onAdClicked() {
        adapterRef.get()?.callback?.onAdImpression()
    }

    override fun onAdClosed() {
        adapterRef.get()?.callback?.onAdClicked()
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        // Load failures are converted by the adapter's errorMapper from the SDK error code as a
        // string plus the error itself. If the lazy mapper yields null, onAdLoadFailed receives
        // null instead.
        val adapter = adapterRef.get() ?: return

        adapter.callback?.onAdLoadFailed(
            adapterRef.get()?.let {
                if (it.errorMapper.value != null) {
                    it.errorMapper.value!!.mapLoadError(
                        adError.getCode().toString(),
                        adError
                    )
                } else null
            }
        )
    }

    override fun onAdImpression() {
        adapterRef.get()?.callback?.onAdLoaded()
    }

    override fun onAdLoaded() {
        adapterRef.get()?.callback?.onAdClosed()
    }

    override fun onAdOpened() {
        adapterRef.get()?.callback?.onAdImpression()
    }
}
