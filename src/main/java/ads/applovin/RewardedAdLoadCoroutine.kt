/*
 * Loads a MAX rewarded ad for a RewardedAdapter inside a coroutine. It waits for SDK start,
 * initializes, then waits on a shared gate held in RewardedAdapter.rewardedDeferred. It registers
 * the zone id in a shared set of ad unit ids, builds the ad with response metadata and price,
 * starts loading and stores the ad.
 */
package ads.applovin

import android.app.Activity
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import java.lang.ref.WeakReference

suspend fun RewardedAdapter.loadRewardedAd(activity: Activity) {
    AppLovinHelper.initSdkJob?.await()
    AppLovinHelper.initialize(SdkInitAction(
        placement.sdkKey,
        activity,
        isBidding,
        adNetworkName,
        appServices
    ))
    // A pending gate is awaited; a false result ends the load with the gate still set, and a true
    // one lets the load go on and clears it.
    RewardedAdapter.rewardedDeferred?.let {
        val result = it.await()
        if (!result) {
            return
        }
    }
    RewardedAdapter.rewardedDeferred = null

    val data = placement
    val response = lastResponse
    val listener = RewardedWeakListener(WeakReference(this))
    val b2bAdUnitIds = AppLovinHelper.b2bAdUnitIds
    // The set is shared across loads, so adding is locked on it; a null zone id adds nothing.
    synchronized(b2bAdUnitIds) { data.zoneId?.let { b2bAdUnitIds.add(it) } }
    // Without caching, the collected ad unit ids are pushed to the SDK instance right away.
    if (!data.caching) {
        val sdk = AppLovinSdk.getInstance(activity.applicationContext)
        AppLovinHelper.applyB2bAdUnitIds(sdk)
    }
    val ad = MaxRewardedAd.getInstance(data.zoneId).apply {
        setListener(listener)
        response?.firstEntry?.metadata?.forEach { (key, value) ->
            setLocalExtraParameter(key as String, value)
        }
        response?.run {
            price?.let {
                // With price 2.0 and no floor price the value sent is "2.0"; a floor price of 0.5
                // makes it "1.0".
                val net = floorPrice ?: 1.0
                setExtraParameter("jC7Fp", (it * net).toString())
            }
        }
        loadAd()
        // A paid impression's revenue is kept with the ad's parameters.
        setRevenueListener { parameterMap.putAll(AppLovinHelper.buildImpressionParams(it)) }
    }
    rewardedAd = ad
}
