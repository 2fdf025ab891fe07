/*
 * Waits out the cached entry's remaining lifetime, then clears the cache and restarts the
 * download.
 */
package app.ads

import kotlinx.coroutines.delay

internal suspend fun Downloader.retryDownload() {
    val entry = cache!!
    // E.g. maxAgeMs 60000 fetched 45000 ms ago waits 15000 ms.
    val remaining = entry.maxAgeMs - (System.currentTimeMillis() - entry.fetchedAt)
    delay(remaining)
    cache = null
    try { start() } catch (e: IllegalStateException) { Logger.error("Cannot start download", e) }
}
