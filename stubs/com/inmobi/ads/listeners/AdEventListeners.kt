// Stand-in for the InMobi SDK's ad event listeners (com.inmobi.ads.listeners), which no registry serves.
package com.inmobi.ads.listeners

import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial

abstract class InterstitialAdEventListener {
    open fun onAdLoadSucceeded(inMobiInterstitial: InMobiInterstitial, info: AdMetaInfo) {}
    open fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, status: InMobiAdRequestStatus) {}
    open fun onAdClicked(inMobiInterstitial: InMobiInterstitial, adMap: MutableMap<Any, Any>?) {}
    open fun onAdImpression(inMobiInterstitial: InMobiInterstitial) {}
    open fun onAdDismissed(inMobiInterstitial: InMobiInterstitial?) {}
    open fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, inMobiRewards: MutableMap<Any, Any>?) {}
}

abstract class BannerAdEventListener {
    open fun onAdLoadSucceeded(inMobiBanner: InMobiBanner, info: AdMetaInfo) {}
    open fun onAdLoadFailed(inMobiBanner: InMobiBanner, status: InMobiAdRequestStatus) {}
    open fun onAdClicked(inMobiBanner: InMobiBanner, adMap: MutableMap<Any, Any>?) {}
    open fun onAdImpression(inMobiBanner: InMobiBanner) {}
    open fun onAdDismissed(inMobiBanner: InMobiBanner?) {}
}
