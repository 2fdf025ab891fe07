// Stand-in for the Chartboost SDK's ads (com.chartboost.sdk.ads), which no registry serves: ad
// services are not rebuilt, so no ad is ever cached; each cache fails with NO_FILL through the
// callback's onAdLoaded, and a show finds nothing (EMPTY).
package com.chartboost.sdk.ads

import android.content.Context
import android.widget.FrameLayout
import com.chartboost.sdk.callbacks.AdCallback
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.callbacks.InterstitialCallback
import com.chartboost.sdk.callbacks.RewardedCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent

private fun failCache(callback: AdCallback) =
    callback.onAdLoaded(CacheEvent(), CacheError(CacheError.Code.NO_FILL, null))

private fun failShow(callback: AdCallback) =
    callback.onAdShown(ShowEvent(), ShowError(ShowError.Code.EMPTY, null))

class Interstitial(location: String, private val callback: InterstitialCallback) {
    fun cache() = failCache(callback)
    fun isCached() = false
    fun show() = failShow(callback)
}

class Rewarded(location: String, private val callback: RewardedCallback) {
    fun cache() = failCache(callback)
    fun isCached() = false
    fun show() = failShow(callback)
}

class Banner(context: Context, location: String, size: BannerSize, private val callback: BannerCallback) :
    FrameLayout(context) {
    enum class BannerSize { STANDARD }

    fun cache() = failCache(callback)
    fun isCached() = false
    fun show() = failShow(callback)
    fun detach() {}
}
