// Stand-in for the Verve HyBid SDK's rewarded ad (net.pubnative.lite.sdk.rewarded), which no
// registry serves: every ad it prepares fails with no fill.
package net.pubnative.lite.sdk.rewarded

import android.app.Activity

class HyBidRewardedAd(activity: Activity, private val listener: Listener?) {
    interface Listener {
        fun onRewardedLoaded()
        fun onRewardedLoadFailed(error: Throwable?)
        fun onRewardedOpened()
        fun onRewardedClosed()
        fun onRewardedClick()
        fun onReward()
    }

    val isReady: Boolean
        get() = false

    fun prepareAd(adValue: String?) {
        listener?.onRewardedLoadFailed(Exception("No fill"))
    }

    fun show() {}

    fun destroy() {}
}
