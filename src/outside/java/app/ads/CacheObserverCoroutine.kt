package app.ads

import java.net.URL
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.onStart

/**
 * Collects cache events for [urlString] and forwards them to [cacheManager].
 *
 * Failures are logged; cancellation ends the collection without rethrowing.
 *
 * @param cacheState Cache to observe
 * @param urlString URL being cached
 * @param cacheManager Manager to notify
 *
 * @see AdapterBase
 */
suspend fun observeCache(
    cacheState: LoadOptions,
    urlString: URL,
    cacheManager: AdapterBase
) {
    // Placement is read once and reused by every log line below.
    val adUnit = cacheManager.placement

    try {
        // Observe cache events
        cacheState.observe(urlString)
            .onStart { Logger.info("Observing cache events, URL: $urlString") }
            .collect(CacheEventCollector(cacheManager))
    } catch (e: CancellationException) {
        // Caught before the generic handler so cancellation is logged as info rather than an
        // error, and it is not rethrown.
        Logger.info("Cache observer cancelled for ${adUnit.getLocation()}, URL: $urlString")
    } catch (e: Exception) {
        // The original exception is kept as the cause for the logged error.
        val cacheError = CacheEventException(
            "Failed to collect cache events for ${adUnit.getLocation()}",
            e
        )
        Logger.error(
            "[${cacheError.type}] ${cacheError.description} - Cache event collection failed, URL: $urlString",
            cacheError
        )
    } finally {
        // Runs on every exit: normal end, cancellation or failure.
        Logger.info("Cache observer collect loop finished for ${adUnit.getLocation()}, URL: $urlString")
    }
}
