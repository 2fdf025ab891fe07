/*
 * Forwards the full-screen callbacks of a shown interstitial to its adapter. A show failure is
 * wrapped with the SDK message. An impression is reported and also passes the cached bid to the
 * adapter's listener, when both exist.
 */
package app.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import errors.AdError2

class InterstitialContentListener(private val adapter: AdmobInterstitialAdapter) : FullScreenContentCallback() {
    override fun onAdClicked() {
        adapter.notifyClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.notifyClosed(null, true)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        val error = AdError2(4, adError.message)
        adapter.notifyShowFailed(error)
    }

    override fun onAdShowedFullScreenContent() {
        adapter.notifyImpression()
        adapter.getRtbContext()?.let {
            adapter.listener?.onAdShown(it)
        }
    }
}
