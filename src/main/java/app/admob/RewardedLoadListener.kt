/*
 * Receives the result of a rewarded ad load. A failure is mapped through the adapter's
 * errorMapper, with the SDK code as a string. A loaded ad gets showListener attached and is stored
 * before loadAdCallback reports success.
 */
package app.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadListener(private val adapter: AdmobRewardedAdapter) : RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val error = adapter.errorMapper
            .mapLoadError(adError.code.toString(), adError)
        adapter.notifyLoadFailed(error)
    }

    override fun onAdLoaded(rewardedAd: RewardedAd) {
        // The attach and store happen before the success callback, so the show callbacks reach the
        // adapter as soon as the ad can be shown.
        rewardedAd.fullScreenContentCallback = adapter.showListener
        adapter.rewardedAd = rewardedAd
        adapter.loadAdCallback()
    }
}
