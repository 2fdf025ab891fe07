// Stand-in for the BidMachine SDK's banner ads (io.bidmachine.banner), which no registry serves: every
// load fails with no fill through the ad's listener.
package io.bidmachine.banner

import android.content.Context
import android.widget.FrameLayout
import io.bidmachine.utils.BMError

class BannerSize private constructor() {
    companion object {
        @JvmField
        val Size_320x50 = BannerSize()
    }
}

// No load reaches an auction here, so the bid payload goes nowhere.
class BannerRequest private constructor() {
    class Builder {
        fun setSize(size: BannerSize) = apply { }
        fun setBidPayload(payload: String?) = apply { }
        fun build() = BannerRequest()
    }
}

interface BannerListener {
    fun onAdLoaded(ad: BannerView)
    fun onAdLoadFailed(ad: BannerView, bmError: BMError)
    fun onAdImpression(ad: BannerView)
    fun onAdClicked(ad: BannerView)
    fun onAdExpired(ad: BannerView)
    fun onAdShowFailed(ad: BannerView, bmError: BMError)
}

class BannerView(context: Context?) : FrameLayout(requireNotNull(context)) {
    private var listener: BannerListener? = null

    fun setListener(listener: BannerListener?) = apply { this.listener = listener }

    fun load(request: BannerRequest) = apply { listener?.onAdLoadFailed(this, BMError.NoFill) }

    fun destroy() {
        listener = null
    }
}
