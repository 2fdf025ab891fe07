// Stand-in for the AppLovin MAX mediation API of the AppLovin SDK (com.applovin:applovin-sdk), which no registry
// serves. Ad services are not rebuilt: no ad is ever loaded, so these are the types the adapters' listeners take.
package com.applovin.mediation

import com.applovin.sdk.AppLovinSdkUtils

interface MaxAd {
    val revenue: Double
    val revenuePrecision: String
    val networkName: String
    val networkPlacement: String
    val placement: String?
    val creativeId: String?
    val adReviewCreativeId: String?
    val dspName: String?
    val dspId: String?
    val format: MaxAdFormat
    val size: AppLovinSdkUtils.Size
}

interface MaxError {
    val code: Int
    val message: String
    val mediatedNetworkErrorCode: Int
    val mediatedNetworkErrorMessage: String
}

interface MaxReward

class MaxAdFormat

interface MaxAdListener {
    fun onAdLoaded(ad: MaxAd)
    fun onAdLoadFailed(adUnitId: String, error: MaxError)
    fun onAdDisplayed(ad: MaxAd)
    fun onAdHidden(ad: MaxAd)
    fun onAdClicked(ad: MaxAd)
    fun onAdDisplayFailed(ad: MaxAd, error: MaxError)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(ad: MaxAd, reward: MaxReward)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}
