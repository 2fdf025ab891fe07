// Stand-in for the Dorlebex ad SDK's rewarded ads (see ../FullScreenAd.kt): every load fails with no
// fill through RewardedAdCallback.onAdFailedToLoad.
package com.dorlebex.sdk.api.ads.fullscreen.rewarded

import android.app.Activity
import com.dorlebex.sdk.api.ads.fullscreen.FullScreenAd
import com.dorlebex.sdk.api.general.DorlebexError

class RewardedAd private constructor() : FullScreenAd() {
    override fun show() {}

    companion object {
        @JvmStatic
        fun load(activity: Activity, callback: RewardedAdCallback) {
            callback.onAdFailedToLoad(noFill())
        }
    }
}

interface RewardedAdCallback {
    fun onAdLoaded(ad: RewardedAd)
    fun onAdFailedToLoad(error: DorlebexError)
    fun onAdShown(ad: RewardedAd)
    fun onAdImpression()
    fun onAdClosed(ad: RewardedAd)
    fun onAdFailedToShow(error: DorlebexError)
    fun onRewardReceived()
}
