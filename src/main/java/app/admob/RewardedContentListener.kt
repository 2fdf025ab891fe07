/*
 * Forwards the full-screen and reward callbacks of a rewarded ad to AdmobRewardedAdapter, using
 * one object for both roles. An impression is counted once, when the content is shown, and the bid
 * is passed on to adAdapterInfo when both exist. A click, a dismissal, a show failure or an earned
 * reward each become the matching notify call.
 */
package app.admob

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import errors.AdError2

class RewardedContentListener(private val adapter: AdmobRewardedAdapter) : FullScreenContentCallback(),
    OnUserEarnedRewardListener {

    override fun onAdClicked() {
        adapter.notifyClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.notifyClosed(true)
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        val error = AdError2(4, adError.message)
        adapter.notifyShowFailed(error)
    }

    override fun onAdImpression() {
        // Impressions are reported from onAdShowedFullScreenContent.
    }

    override fun onAdShowedFullScreenContent() {
        adapter.notifyImpression()
        val bidData = adapter.bidData
        if (bidData != null) {
            adapter.adAdapterInfo?.onAdShown(bidData)
        }
    }

    /**
     * The reward is reported whatever the amount or type in rewardItem.
     */
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        adapter.notifyRewarded()
    }
}
