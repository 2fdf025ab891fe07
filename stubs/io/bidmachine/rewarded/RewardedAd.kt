// Stand-in for the BidMachine SDK's rewarded ads (io.bidmachine.rewarded), which no registry serves: every
// load fails with no fill through the ad's listener.
package io.bidmachine.rewarded

import android.content.Context
import io.bidmachine.AdsType
import io.bidmachine.utils.BMError

// No load reaches an auction here, so the bid payload goes nowhere.
class RewardedRequest private constructor() {
    class Builder {
        fun setBidPayload(payload: String?) = apply { }
        fun build() = RewardedRequest()
    }
}

interface RewardedListener {
    fun onAdLoaded(ad: RewardedAd)
    fun onAdLoadFailed(ad: RewardedAd, bmError: BMError)
    fun onAdImpression(ad: RewardedAd)
    fun onAdClicked(ad: RewardedAd)
    fun onAdExpired(ad: RewardedAd)
    fun onAdShowFailed(ad: RewardedAd, bmError: BMError)
    fun onAdClosed(ad: RewardedAd, finished: Boolean)
    fun onAdRewarded(ad: RewardedAd)
}

class RewardedAd(context: Context?, type: AdsType) {
    private var listener: RewardedListener? = null

    fun setListener(listener: RewardedListener?) = apply { this.listener = listener }

    fun load(request: RewardedRequest) = apply { listener?.onAdLoadFailed(this, BMError.NoFill) }

    fun destroy() {
        listener = null
    }

    fun show() {}
}
