// Stand-in for the AppLovin MAX mediation API of the AppLovin SDK (com.applovin:applovin-sdk), which no registry
// serves. Ad services are not rebuilt: no ad is ever loaded, so these are the types the adapters' listeners take.
package com.applovin.mediation

import android.content.Context
import com.applovin.sdk.AppLovinErrorCodes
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

// The error every load fails with: the SDK's no fill.
internal object NoFillError : MaxError {
    override val code = AppLovinErrorCodes.NO_FILL
    override val message = "No Fill"
    override val mediatedNetworkErrorCode = 0
    override val mediatedNetworkErrorMessage = ""
}

// A banner's adaptive size needs the SDK's ad sizing, which is not rebuilt: it is the format's own size.
class MaxAdFormat private constructor(val size: AppLovinSdkUtils.Size) {
    fun getAdaptiveSize(context: Context): AppLovinSdkUtils.Size = size

    companion object {
        @JvmField
        val BANNER = MaxAdFormat(AppLovinSdkUtils.Size(320, 50))
    }
}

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

interface MaxAdViewAdListener : MaxAdListener {
    fun onAdExpanded(ad: MaxAd)
    fun onAdCollapsed(ad: MaxAd)
}

fun interface MaxAdRevenueListener {
    fun onAdRevenuePaid(ad: MaxAd)
}
