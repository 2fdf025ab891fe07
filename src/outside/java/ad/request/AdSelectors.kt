/*
 * Offers a static create entry point, callable from Java, that takes every input of one selection:
 * selector, activity, config, adapters, stop conditions, earlier results, storage, services and
 * context. This base version ignores all of them.
 */
package ad.request

import android.app.Activity
import navidad.ads.AppServices
import config.AdUnitConfig
import ads.adapter2.AdAdapter
import selection.SelectorResult
import selector.SelectorControllerContext
import storage.AdStorageController

abstract class AdSelectors {
    companion object {
        // Default selection: no result is produced
        @JvmStatic
        fun create(
            selector: AdSelector?,
            activity: Activity,
            adUnitConfig: AdUnitConfig,
            adAdapters: List<AdAdapter>,
            stopConditions: List<Any>,
            selectionResults: List<Any>?,
            adStorageController: AdStorageController,
            appServices: AppServices,
            selectorControllerContext: SelectorControllerContext,
        ): SelectorResult? = null
    }
}
