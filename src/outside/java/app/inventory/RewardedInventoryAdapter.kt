/*
 * Specializes AdUnitLoader for rewarded inventory: start runs the load through runWithActivity
 * with an AdEventHandler built with 9, and two suspending queries wait for the config and look up
 * the ad unit matching adUnits.
 */
package app.inventory

import android.app.Activity
import com.ixtenix.inventory.api.core.AdUnits
import com.ixtenix.inventory.navidad.o7.config.InventoryConfig
import ad.bridge.AdEventHandler
import ad.request.AdObserverListener
import ad.request.AdSelectorComponents
import ad.request.AdUnitLoader
import ads.adapter2.AdUnitLoadParams
import ads.adapter2.AdapterHandle
import navidad.ads.AppServices
import app.mediation.AdPlacement
import app.concurrency.AdLifecycleTracker
import util.AdUnitSettings

internal class RewardedInventoryAdapter(
    adLoadParams: AdUnitLoadParams,
    selectorComponents: AdSelectorComponents,
    settings: AdUnitSettings,
    placement: AdPlacement,
    appServices: AppServices,
    lifecycleTracker: AdLifecycleTracker,
    units: AdUnits,
    observer: AdObserverListener
) : AdUnitLoader(adLoadParams, selectorComponents, settings, placement, appServices, lifecycleTracker, units, observer) {

    override suspend fun start(activity: Activity, adapter: AdapterHandle?) {
        runWithActivity(this, activity, AdEventHandler(adapter, this, activity, 9))
    }

    /**
     * True whenever a matching ad unit exists, whatever its enabled flag; a null config gives
     * false.
     */
    suspend fun isEnabled(): Boolean {
        val inventoryConfig = appServices.configRepository.awaitConfig() as InventoryConfig?
        return inventoryConfig?.findAdUnit(adUnits) != null
    }

    /**
     * Returns the matching ad unit's enabled flag, not an id; it is null when the config is null
     * or no unit matches, and RewardedEnabledChecker.hasAdUnit turns that null into false.
     */
    suspend fun getAdUnitId(): Boolean? {
        return appServices.configRepository.awaitConfig()?.findAdUnit(adUnits)?.enabled
    }
}
