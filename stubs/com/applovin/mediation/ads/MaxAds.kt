// Stand-in for the AppLovin MAX full-screen ads of the AppLovin SDK (com.applovin:applovin-sdk), which no registry
// serves. Ad services are not rebuilt: every load fails with no fill (error 204) through the ad's own listener, and
// no ad is ever ready, so a show finds nothing to show.
package com.applovin.mediation.ads

import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.NoFillError

open class MaxFullscreenAd(private val adUnitId: String?) {
    private var listener: MaxAdListener? = null
    val isReady: Boolean get() = false

    fun setListener(listener: MaxAdListener?) {
        this.listener = listener
    }

    fun setRevenueListener(listener: MaxAdRevenueListener?) {}

    fun setExtraParameter(key: String, value: String?) {}

    fun setLocalExtraParameter(key: String, value: Any?) {}

    fun loadAd() {
        listener?.onAdLoadFailed(adUnitId.orEmpty(), NoFillError)
    }

    fun showAd() {}

    fun destroy() {
        listener = null
    }
}

class MaxInterstitialAd(adUnitId: String?) : MaxFullscreenAd(adUnitId)

class MaxRewardedAd private constructor(adUnitId: String?) : MaxFullscreenAd(adUnitId) {
    companion object {
        private val instances = HashMap<String?, MaxRewardedAd>()

        // One ad per unit id, as the SDK keeps it.
        fun getInstance(adUnitId: String?): MaxRewardedAd = instances.getOrPut(adUnitId) { MaxRewardedAd(adUnitId) }
    }
}
