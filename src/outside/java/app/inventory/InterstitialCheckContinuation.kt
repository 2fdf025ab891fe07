/*
 * Hands an interstitial inventory adapter and its ad units to the shared AdUnitLoader load path.
 */
package app.inventory

import android.app.Activity
import com.ixtenix.inventory.api.core.AdUnits
import ads.adapter2.AdapterHandle
import ad.request.AdUnitLoader

/**
 * Loads [units] through [inventoryAdapter] for [activity].
 */
internal suspend fun runInterstitialCheck(
    inventoryAdapter: InterstitialInventoryAdapter,
    units: AdUnits,
    activity: Activity?,
    adapter: AdapterHandle?
) {
    // The activity and the handle may both be null and are passed through unchecked.
    AdUnitLoader.loadAdUnit(inventoryAdapter, units, activity, adapter)
}
