package ads.applovin

import android.app.Activity
import app.view.DispatchListener
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.sdk.AppLovinSdk
import java.lang.ref.WeakReference

/**
 * A false result returns without loading, and the deferred is not cleared then.
 */
suspend fun RewardedAdapter.loadRewardedAd(activity: Activity) {
    AppLovinHelper.initScope?.await()
    AppLovinHelper.initialize2(SdkInitAction(
        m5Data.sdkKey,
        activity,
        bidding,
        adNetworkName,
        appServices
    ))
    RewardedAdapter.rewardedDeferred?.let {
        val result = it.await()
        if (!result) {
            return
        }
    }
    RewardedAdapter.rewardedDeferred = null

    val data = m5Data
    val response = lastResponse
    // Weak reference so the listener held by the SDK does not keep the adapter alive.
    val listener = RewardedWeakListener(WeakReference(this))
    val b2bAdUnitIds = AppLovinHelper.b2bAdUnitIds
    synchronized(b2bAdUnitIds) { b2bAdUnitIds.add(data.zoneId) }
    if (!data.caching) {
        val sdk = AppLovinSdk.getInstance(activity.applicationContext)
        AppLovinHelper.applyB2bAdUnitIds(sdk)
    }
    val ad = MaxRewardedAd.getInstance(data.zoneId).apply {
        setListener(listener)
        response?.firstEntry?.metadata?.forEach { (key, value) ->
            setLocalExtraParameter(key, value)
        }
        response?.run {
            price?.let {
                // Price times floorPrice, or price alone if floorPrice is null: 2.0 and 0.5 send
                // "1.0".
                val net = floorPrice ?: 1.0
                setExtraParameter("jC7Fp", (it * net).toString())
            }
        }
        loadAd()
        setRevenueListener(DispatchListener(this@loadRewardedAd))
    }
    rewardedAd = ad
}
