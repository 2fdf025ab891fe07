/*
 * Runs one ad selection in the scope of an AdUnitLoader. It bumps and logs that loader's selection
 * count, records a mediation type for its ad unit in a shared registry, then hands the loader's
 * storage controller and app services to the selector.
 */
package ad.request

import android.app.Activity
import config.AdUnitConfig
import ads.adapter2.AdAdapter
import inventory.EventLogger
import selection.SelectorResult
import selector.SelectorControllerContext

class SelectionCoroutine(
    private val selectionController: AdUnitLoader,
    private val adAdapters: ArrayList<AdAdapter>,
    private val selector: AdSelector,
    private val activity: Activity,
    private val adUnitConfig: AdUnitConfig,
    private val stopConditions: List<Any>,
    private val selectionResults: ArrayList<Any>,
    private val selectorControllerContext: SelectorControllerContext
) {

    suspend operator fun invoke(): SelectorResult? =
        selectionController.run {
            selectionCount++
            EventLogger.logEvent(
                "numberOfSelectionsFor",
                selectionCount,
                adUnit.type
            )
            // The checks run in order, so adapters with both levelplay and max ids give LEVELPLAY.
            // A null provider id matches neither check, and O7 is the fallback.
            MediationTypeRegistry.mediationTypes[adUnit] = when {
                adAdapters.any { it.adProviderId?.contains("levelplay") == true } -> MediationType.LEVELPLAY
                adAdapters.any { it.adProviderId?.contains("max") == true } -> MediationType.MAX
                else -> MediationType.O7
            }

            selector.select(
                activity, adUnitConfig, adAdapters,
                stopConditions, selectionResults, adStorageController,
                appServices, selectorControllerContext
            )
        }
}
