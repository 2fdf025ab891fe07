// Stand-in for the Google Mobile Ads SDK's custom-event mediation API (com.google.android.gms.ads.mediation,
// play-services-ads), which no registry serves: the types an Adapter loads through. The SDK's mediation is not
// rebuilt, so nothing here calls an adapter; a load's result goes to the callback the caller hands in.
package com.google.android.gms.ads.mediation

import android.content.Context
import android.os.Bundle
import android.view.View
import com.google.android.gms.ads.AdError

abstract class Adapter {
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
}

interface MediationBannerAdCallback : MediationAdCallback
interface MediationInterstitialAdCallback : MediationAdCallback
interface MediationRewardedAdCallback : MediationAdCallback {
    fun onUserEarnedReward()
}
