// Stand-in for the Dorlebex ad SDK's interstitials (see ../FullScreenAd.kt): every load fails with
// no fill through InterstitialAdCallback.onAdFailedToLoad.
package com.dorlebex.sdk.api.ads.fullscreen.interstitial

import android.app.Activity
import com.dorlebex.sdk.api.ads.fullscreen.FullScreenAd
import com.dorlebex.sdk.api.general.DorlebexError

class InterstitialAd private constructor() : FullScreenAd() {
    override fun show() {}

    companion object {
        @JvmStatic
        fun load(activity: Activity, callback: InterstitialAdCallback) {
            callback.onAdFailedToLoad(noFill())
        }
    }
}

interface InterstitialAdCallback {
    fun onAdLoaded(ad: InterstitialAd)
    fun onAdFailedToLoad(error: DorlebexError)
    fun onAdShown(ad: InterstitialAd)
    fun onAdImpression()
    fun onAdClosed(ad: InterstitialAd)
    fun onAdFailedToShow(error: DorlebexError)
}
