// Stand-in for the ironSource SDK's demand-only API (com.ironsource.mediationsdk.IronSource), which no
// registry serves. Ad services are not rebuilt: initialisation completes, and every demand-only load
// fails with no fill (error 606) through the listener the app set; nothing is ever ready, so a show
// fails with error 509 ("No ads to show").
package com.ironsource.mediationsdk

import android.app.Activity
import android.content.Context
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyBannerLayout
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyInterstitialListener
import com.ironsource.mediationsdk.demandOnly.ISDemandOnlyRewardedVideoListener
import com.ironsource.mediationsdk.logger.IronSourceError

object IronSource {
    enum class AD_UNIT { INTERSTITIAL, REWARDED_VIDEO, NATIVE_AD, BANNER }

    private var interstitialListener: ISDemandOnlyInterstitialListener? = null
    private var rewardedVideoListener: ISDemandOnlyRewardedVideoListener? = null

    private fun noFill() = IronSourceError(606, "No fill")

    private fun notReady() = IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show")

    @JvmStatic
    fun initISDemandOnly(context: Context, appKey: String, vararg adUnits: AD_UNIT) {}

    @JvmStatic
    fun setISDemandOnlyInterstitialListener(listener: ISDemandOnlyInterstitialListener?) {
        interstitialListener = listener
    }

    @JvmStatic
    fun setISDemandOnlyRewardedVideoListener(listener: ISDemandOnlyRewardedVideoListener?) {
        rewardedVideoListener = listener
    }

    @JvmStatic
    fun loadISDemandOnlyInterstitial(activity: Activity?, instanceId: String) {
        interstitialListener?.onInterstitialAdLoadFailed(instanceId, noFill())
    }

    @JvmStatic
    fun isISDemandOnlyInterstitialReady(instanceId: String): Boolean = false

    @JvmStatic
    fun showISDemandOnlyInterstitial(instanceId: String) {
        interstitialListener?.onInterstitialAdShowFailed(instanceId, notReady())
    }

    @JvmStatic
    fun loadISDemandOnlyRewardedVideo(activity: Activity?, instanceId: String) {
        rewardedVideoListener?.onRewardedVideoAdLoadFailed(instanceId, noFill())
    }

    @JvmStatic
    fun isISDemandOnlyRewardedVideoAvailable(instanceId: String): Boolean = false

    @JvmStatic
    fun showISDemandOnlyRewardedVideo(instanceId: String) {
        rewardedVideoListener?.onRewardedVideoAdShowFailed(instanceId, notReady())
    }

    @JvmStatic
    fun createBannerForDemandOnly(activity: Activity, size: ISBannerSize) = ISDemandOnlyBannerLayout(activity, size)

    @JvmStatic
    fun loadISDemandOnlyBanner(activity: Activity, layout: ISDemandOnlyBannerLayout, instanceId: String) {
        layout.bannerDemandOnlyListener?.onBannerAdLoadFailed(instanceId, noFill())
    }

    @JvmStatic
    fun destroyISDemandOnlyBanner(instanceId: String) {}

    @JvmStatic
    fun onResume(activity: Activity?) {}

    @JvmStatic
    fun onPause(activity: Activity?) {}
}

class ISBannerSize private constructor() {
    companion object {
        @JvmField val BANNER = ISBannerSize()
        @JvmField val RECTANGLE = ISBannerSize()
    }
}
