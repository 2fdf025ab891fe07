// Stand-in for the BidMachine SDK (io.bidmachine), which no registry serves. Ad services are not
// rebuilt: initialisation completes, a bid token holds nothing, and every load fails with no fill.
package io.bidmachine

import android.content.Context

enum class AdsFormat { Banner_320x50, Interstitial, Rewarded }

enum class AdsType { Rewarded }

class AdPlacementConfig private constructor() {
    class Builder(format: AdsFormat) {
        fun build() = AdPlacementConfig()
    }
}

fun interface InitializationCallback {
    fun onInitialized()
}

fun interface BidTokenCallback {
    fun onCollected(bidToken: String)
}

object BidMachine {
    @JvmStatic
    fun initialize(context: Context, sellerId: String, callback: InitializationCallback?) {
        callback?.onInitialized()
    }

    // No auction service, so the token carries nothing.
    @JvmStatic
    fun getBidToken(context: Context?, config: AdPlacementConfig, callback: BidTokenCallback) {
        callback.onCollected("")
    }

    @JvmStatic fun setCoppa(coppa: Boolean) {}
    @JvmStatic fun setSubjectToGDPR(subject: Boolean) {}
}
