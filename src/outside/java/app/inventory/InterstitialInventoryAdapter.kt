/*
 * Specializes AdUnitLoader for interstitial inventory: start runs the load through runWithActivity
 * with an AdEventHandler built with 10, and isEnabled waits for the inventory config and reports
 * whether it holds an ad unit matching adUnits.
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

internal class InterstitialInventoryAdapter(
    adLoadParams: AdUnitLoadParams,
    selectorComponents: AdSelectorComponents,
    settings: AdUnitSettings,
    placement: AdPlacement,
    appServices: AppServices,
    lifecycleTracker: AdLifecycleTracker,
    units: AdUnits,
    observer: AdObserverListener
) : AdUnitLoader(adLoadParams, selectorComponents, settings, placement, appServices, lifecycleTracker, units, observer) {

    /**
     * A new AdEventHandler is built on each start, wrapping the possibly null handle, this adapter
     * and the activity.
     */
    override suspend fun start(activity: Activity, adapter: AdapterHandle?) {
        runWithActivity(this, activity, AdEventHandler(adapter, this, activity, 10))
    }

    /**
     * Suspends until the repository yields a config, unlike InterstitialEnabledChecker.enabled,
     * which reads currentConfig without waiting; a null config gives false.
     */
    suspend fun isEnabled(): Boolean {
        val inventoryConfig = appServices.configRepository.awaitConfig() as InventoryConfig?
        return inventoryConfig?.findAdUnit(adUnits) != null
    }
}
