/*
 * Relays AdMob banner events to an AdmobBannerAdapter held through a weak reference, so this
 * listener does not keep the adapter alive. Once the adapter is collected, events are dropped
 * without effect.
 */
package app.admob

import admob.AdErrorMapper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import java.lang.ref.WeakReference

class WeakAdListener(
    private val listenerRef: WeakReference<AdmobBannerAdapter>
) : AdListener() {

    override fun onAdClicked() {
        listenerRef.get()?.notifyClicked()
    }

    override fun onAdClosed() {
        listenerRef.get()?.notifyClosed(null, true)
    }

    /**
     * The load error is mapped by the adapter's own error mapper, keyed by the numeric error code
     * as a string.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        listenerRef.get()?.notifyLoadFailed(
            if (listenerRef.get() != null) {
                listenerRef.get()!!.getErrorMapper().mapLoadError(
                    error.code.toString(),
                    error
                )
            } else null
        )
    }

    override fun onAdImpression() {
        val adapter = listenerRef.get()
        if (adapter != null) {
            adapter.notifyImpression()
            // After the adapter records the impression, its listener, if set, is told along with
            // the adapter's RTB context.
            adapter.listener?.let { callback ->
                callback.onImpression(adapter.getRtbContext())
            }
        }
    }

    override fun onAdLoaded() {
        listenerRef.get()?.loadAdCallback()
    }

    override fun onAdOpened() {}
}
