/*
 * Forwards the full-screen events of a loaded interstitial to the adapter. Both the show and
 * impression events call reportImpression, but the impression is reported at most once per
 * showing. Dismissal clears the flag because the adapter attaches this same instance to later ads.
 */
package ads.admob2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import errors.AdError2

class InterstitialFullScreenCallback(private val adapter: InterstitialAdapter) : FullScreenContentCallback() {
    private var impressionReported = false

    private fun reportImpression() {
        if (impressionReported) return
        impressionReported = true
        adapter.notifyImpression()
    }

    override fun onAdClicked() {
        adapter.notifyClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        impressionReported = false
        adapter.notifyClosed(null, true)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        adapter.notifyShowFailed(AdError2(4, adError.message))
    }

    override fun onAdImpression() {
        reportImpression()
    }

    override fun onAdShowedFullScreenContent() {
        reportImpression()
    }
}
