// Stand-in for the BidMachine SDK's interstitial ads (io.bidmachine.interstitial), which no registry serves: every
// load fails with no fill through the ad's listener.
package io.bidmachine.interstitial

import android.content.Context
import io.bidmachine.utils.BMError

// No load reaches an auction here, so the bid payload goes nowhere.
class InterstitialRequest private constructor() {
    class Builder {
        fun setBidPayload(payload: String?) = apply { }
        fun build() = InterstitialRequest()
    }
}

interface InterstitialListener {
    fun onAdLoaded(ad: InterstitialAd)
    fun onAdLoadFailed(ad: InterstitialAd, bmError: BMError)
    fun onAdImpression(ad: InterstitialAd)
    fun onAdClicked(ad: InterstitialAd)
    fun onAdExpired(ad: InterstitialAd)
    fun onAdShowFailed(ad: InterstitialAd, bmError: BMError)
    fun onAdClosed(ad: InterstitialAd, finished: Boolean)
}

class InterstitialAd(context: Context?) {
    private var listener: InterstitialListener? = null

    fun setListener(listener: InterstitialListener?) = apply { this.listener = listener }

    fun load(request: InterstitialRequest) = apply { listener?.onAdLoadFailed(this, BMError.NoFill) }

    fun destroy() {
        listener = null
    }

    fun show() {}
}
