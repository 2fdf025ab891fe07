/*
 * Hands a rewarded inventory adapter and its ad units to the shared AdUnitLoader load path.
 */
package app.inventory

import android.app.Activity
import com.ixtenix.inventory.api.core.AdUnits
import ads.adapter2.AdapterHandle
import ad.request.AdUnitLoader

/**
 * Loads [units] through [inventoryAdapter] for [activity].
 */
internal suspend fun runRewardedCheck(
    inventoryAdapter: RewardedInventoryAdapter,
    units: AdUnits,
    activity: Activity?,
    adapter: AdapterHandle
) {
    // The handle is non-null here, unlike in runInterstitialCheck; the activity may still be null.
    AdUnitLoader.loadAdUnit(inventoryAdapter, units, activity, adapter)
}
