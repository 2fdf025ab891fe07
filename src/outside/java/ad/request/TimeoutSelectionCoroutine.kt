/*
 * Prepares each adapter in turn within one shared timeout from appConfig. A slow adapter leaves
 * less time for those after it, and no further adapters are prepared once the limit expires.
 */
package ad.request

import android.app.Activity
import ads.adapter2.AdAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.withTimeout
import selector.BidInfo

class TimeoutSelectionCoroutine(
    private val appConfig: AppConfig,
    private val adAdapters: ArrayList<AdAdapter>,
    private val selectorContext: BidInfo,
    private val activity: Activity,
) {
    // Any failure, the timeout included, yields null; cancellation of the caller propagates
    suspend fun run(): Unit? =
        runCatching {
            withTimeout(appConfig.timeout) {
                adAdapters.forEach { adapter ->
                    adapter.prepare(activity, selectorContext)
                }
            }
        }.onFailure { if (it is CancellationException && it !is TimeoutCancellationException) throw it }.getOrNull()
}
