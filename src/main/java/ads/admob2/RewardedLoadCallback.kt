/*
 * Handles the outcome of RewardedAd.load. A failure is mapped through AdxErrorMapper from the SDK
 * code and message. A loaded ad gets the adapter's rewardListener and a paid-event listener, then
 * is stored in rewardedAd before the load is announced.
 */
package ads.admob2

import admob.AdmobPaidEventListener
import ads.adx.AdxErrorMapper
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadCallback(
    private val adapter: RewardedAdapter
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        adapter.notifyLoadFailed(AdxErrorMapper.buildError(loadAdError.code.toString(), loadAdError.message))
    }

    override fun onAdLoaded(interstitialAd: RewardedAd) {
        interstitialAd.fullScreenContentCallback = adapter.rewardListener
        interstitialAd.onPaidEventListener = AdmobPaidEventListener(adapter, interstitialAd)
        adapter.rewardedAd = interstitialAd
        adapter.notifyLoaded()
    }
}
