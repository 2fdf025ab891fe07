/*
 * Waits for any pending AdMob initialization, initializes the SDK with the given config, then
 * reports success or failure on the main dispatcher.
 */
package admob

import ads.admob.AdmobLoadData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun admobInitCoroutine2(
    config: AdmobLoadData,
    onFailed: () -> Unit,
    onLoaded: () -> Unit
) {
    AdMobManager.waitForInit?.await()

    val initialized = AdMobManager.initialize(config)

    withContext(Dispatchers.Main) {
        if (!initialized) onFailed()
        else onLoaded()
    }
}
