/*
 * Forwards the full-screen events of a rewarded ad to RewardedAdapter. The impression is reported
 * once per showing, although both the show and impression events may report it. Show failures
 * become code 4 errors carrying the SDK message.
 */
package ads.admob2

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import errors.AdError2

class RewardedFullScreenCallback(private val adapter: RewardedAdapter) : FullScreenContentCallback() {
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
        // Reset so that a later showing through this instance can report its impression again.
        impressionReported = false
        adapter.notifyClosed(true)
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
