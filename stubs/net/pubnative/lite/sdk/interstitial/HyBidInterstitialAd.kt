// Stand-in for the Verve HyBid SDK's interstitial (net.pubnative.lite.sdk.interstitial), which no
// registry serves: every ad it prepares fails with no fill.
package net.pubnative.lite.sdk.interstitial

import android.app.Activity

class HyBidInterstitialAd(activity: Activity, private val listener: Listener?) {
    interface Listener {
        fun onInterstitialLoaded()
        fun onInterstitialLoadFailed(error: Throwable?)
        fun onInterstitialImpression()
        fun onInterstitialDismissed()
        fun onInterstitialClick()
    }

    val isReady: Boolean
        get() = false

    fun prepareAd(adValue: String?) {
        listener?.onInterstitialLoadFailed(Exception("No fill"))
    }

    fun show() {}

    fun destroy() {}
}
