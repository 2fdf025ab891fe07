package app.admob

import admob.AdErrorMapper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.lang.ref.WeakReference

/**
 * The adapter is held weakly, so this listener never keeps it alive. Each callback does nothing
 * once the adapter is collected.
 */
class WeakAdListener(
    private val listenerRef: WeakReference<AdmobBannerAdapter>
) : AdListener() {

    override fun onAdClicked() {
        listenerRef.get()?.dispatchClick()
    }

    override fun onAdClosed() {
        listenerRef.get()?.dispatchLoad(null, true)
    }

    override fun onAdFailedToLoad(error: LoadAdError) {
        listenerRef.get()?.dispatchListener(
            if (listenerRef.get()?.errorMapper != null) {
                AdErrorMapper.mapLoadError(
                    error.code.toString(),
                    error
                )
            } else null
        )
    }

    override fun onAdImpression() {
        // Read once, so both calls go to the same adapter instance.
        val adapter = listenerRef.get()
        if (adapter != null) {
            adapter.dispatchDisplay()
            adapter.listener?.let { callback ->
                callback.onImpression(adapter.rtbContext)
            }
        }
    }

    override fun onAdLoaded() {
        listenerRef.get()?.loadAdCallback()
    }

    override fun onAdOpened() {}
}
