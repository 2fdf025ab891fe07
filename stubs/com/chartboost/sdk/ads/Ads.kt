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

interface Ad {
    val location: String
    fun cache()
    fun isCached(): Boolean
    fun show()
}

private fun Ad.failCache(callback: AdCallback) =
    callback.onAdLoaded(CacheEvent(this), CacheError(CacheError.Code.NO_FILL, null))

private fun Ad.failShow(callback: AdCallback) =
    callback.onAdShown(ShowEvent(this), ShowError(ShowError.Code.EMPTY, null))

class Interstitial(override val location: String, private val callback: InterstitialCallback) : Ad {
    override fun cache() = failCache(callback)
    override fun isCached() = false
    override fun show() = failShow(callback)
}

class Rewarded(override val location: String, private val callback: RewardedCallback) : Ad {
    override fun cache() = failCache(callback)
    override fun isCached() = false
    override fun show() = failShow(callback)
}

class Banner(context: Context, override val location: String, size: BannerSize, private val callback: BannerCallback) :
    FrameLayout(context), Ad {
    enum class BannerSize { STANDARD }

    override fun cache() = failCache(callback)
    override fun isCached() = false
    override fun show() = failShow(callback)
    fun detach() {}
}
