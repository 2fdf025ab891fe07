/*
 * Receives the outcome of InterstitialAd.load. A failure is mapped through AdxErrorMapper from the
 * SDK code, as a string, and its message. A loaded ad gets the adapter's full-screen callback and
 * a paid-event listener before it is stored.
 */
package ads.admob2

import admob.AdmobPaidEventListener
import ads.adx.AdxErrorMapper
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadCallback(
    private val adapter: InterstitialAdapter
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        adapter.notifyLoadFailed((AdxErrorMapper.buildError(loadAdError.code.toString(), loadAdError.message)))
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        interstitialAd.fullScreenContentCallback = adapter.fullScreenCallback
        interstitialAd.onPaidEventListener = AdmobPaidEventListener(adapter, interstitialAd)
        // Storing the ad before notifyLoaded lets a show triggered by that notification find it.
        adapter.interstitialAd = interstitialAd
        adapter.notifyLoaded()
    }
}
