package ads.admob2

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    private val adapter: InterstitialAdapter
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // The load error code is turned into a string before the adapter's mapper builds the
        // error.
        adapter.notifyLoadFailed((adapter.errorMapper.buildError(loadAdError.code.toString(), loadAdError.message, loadAdError.domain)))
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // Callbacks are attached before the ad is stored and the load is reported, so later show
        // events reach the adapter.
        interstitialAd.fullScreenContentCallback = adapter.fullScreenCallback
        interstitialAd.onPaidEventListener = com.google.android.exoplayer2.analytics.v_2(20, adapter, interstitialAd)
        adapter.interstitialAd = interstitialAd
        adapter.notifyLoaded()
    }
}
