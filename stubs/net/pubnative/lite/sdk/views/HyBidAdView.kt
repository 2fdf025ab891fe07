// Stand-in for the Verve HyBid SDK's ad views (net.pubnative.lite.sdk.views), which no registry
// serves: every banner it renders fails with no fill.
package net.pubnative.lite.sdk.views

import android.content.Context
import android.widget.FrameLayout

open class HyBidAdView(context: Context) : FrameLayout(context) {
    interface Listener {
        fun onAdLoaded()
        fun onAdLoadFailed(error: Throwable?)
        fun onAdImpression()
        fun onAdClick()
    }

    fun renderAd(adValue: String?, listener: Listener?) {
        listener?.onAdLoadFailed(Exception("No fill"))
    }

    fun destroy() {
        removeAllViews()
    }
}

class HyBidBannerAdView(context: Context) : HyBidAdView(context)
