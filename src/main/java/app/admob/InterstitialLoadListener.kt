/*
 * Receives the result of InterstitialAd.load. A failure goes through the adapter's error mapper,
 * with the SDK error code as a string. A loaded ad is wired up and stored before success is
 * reported.
 */
package app.admob

import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialLoadListener(private val adapter: AdmobInterstitialAdapter) : InterstitialAdLoadCallback() {

    override fun onAdFailedToLoad(adError: LoadAdError) {
        val error = adapter.getErrorMapper()
            .mapLoadError(adError.code.toString(), adError)
        adapter.notifyLoadFailed(error)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        // The show callback is attached and the ad is stored before loadAdCallback. That way a
        // show triggered by the loaded notification finds the ad and reports back through the
        // adapter.
        interstitialAd.fullScreenContentCallback = adapter.showCallback
        adapter.interstitialAd = interstitialAd
        adapter.loadAdCallback()
    }
}
