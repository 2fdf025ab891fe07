package ads.admob2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class RewardedLoadCallback(
    private val adapter: RewardedAdapter
) : RewardedAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        adapter.notifyLoadFailed(adapter.errorMapper.buildError(loadAdError.code.toString(), loadAdError.message, loadAdError.domain))
    }

    /**
     * The parameter is a rewarded ad. Listeners are attached before it is stored and before the
     * load is reported.
     */
    override fun onAdLoaded(interstitialAd: RewardedAd) {
        interstitialAd.fullScreenContentCallback = adapter.rewardListener
        interstitialAd.onPaidEventListener = com.google.android.exoplayer2.analytics.v_2(21, adapter, interstitialAd)
        adapter.rewardedAd = interstitialAd
        adapter.notifyLoaded()
    }
}
