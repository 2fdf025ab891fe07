// Stand-in for the Google Mobile Ads SDK's custom-event mediation API (com.google.android.gms.ads.mediation,
// play-services-ads), which no registry serves: the types an Adapter loads through. The SDK's mediation is not
// rebuilt, so nothing here calls an adapter; a load's result goes to the callback the caller hands in.
package com.google.android.gms.ads.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.VersionInfo

abstract class Adapter {
    open fun getSDKVersionInfo(): VersionInfo = VersionInfo(0, 0, 0)

    open fun getVersionInfo(): VersionInfo = VersionInfo(0, 0, 0)

    open fun initialize(
        context: Context,
        callback: InitializationCompleteCallback,
        configuration: List<MediationConfiguration>
    ) = callback.onInitializationSucceeded()

    abstract fun loadBannerAd(
        config: MediationBannerAdConfiguration,
        callback: MediationAdLoadCallback<MediationBannerAd, MediationBannerAdCallback>
    )

    abstract fun loadInterstitialAd(
        config: MediationInterstitialAdConfiguration,
        callback: MediationAdLoadCallback<MediationInterstitialAd, MediationInterstitialAdCallback>
    )

    abstract fun loadRewardedAd(
        config: MediationRewardedAdConfiguration,
        callback: MediationAdLoadCallback<MediationRewardedAd, MediationRewardedAdCallback>
    )
}

fun interface InitializationCompleteCallback {
    fun onInitializationSucceeded()
}

class MediationConfiguration

interface MediationAdLoadCallback<A, C> {
    fun onSuccess(ad: A): C
    fun onFailure(error: AdError)
}

open class MediationAdConfiguration(val context: Context, val serverParameters: Bundle)
class MediationBannerAdConfiguration(context: Context, serverParameters: Bundle) :
    MediationAdConfiguration(context, serverParameters)
class MediationInterstitialAdConfiguration(context: Context, serverParameters: Bundle) :
    MediationAdConfiguration(context, serverParameters)
class MediationRewardedAdConfiguration(context: Context, serverParameters: Bundle) :
    MediationAdConfiguration(context, serverParameters)

fun interface MediationBannerAd {
    fun getView(): View
}

fun interface MediationInterstitialAd {
    fun showAd(context: Context)
}

fun interface MediationRewardedAd {
    fun showAd(context: Context)
}

interface MediationAdCallback {
    fun reportAdImpression()
    fun onAdOpened()
    fun onAdClosed()
    fun reportAdClicked()
}

interface MediationBannerAdCallback : MediationAdCallback
interface MediationInterstitialAdCallback : MediationAdCallback {
    fun onAdFailedToShow(error: AdError)
}
interface MediationRewardedAdCallback : MediationAdCallback {
    fun onAdFailedToShow(error: AdError)
    fun onUserEarnedReward()
}
