package app.ads

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * Gives access to locally cached [Metadata] on the IO dispatcher.
 */
class AdRequestRepository(
    private val primaryStore: MetadataRepository,
    private val secondaryStore: Fs,
    private val ioDispatcher: CoroutineDispatcher,
) {
    /**
     * Callers cannot tell an expired entry from a cache miss, because both return null.
     */
    suspend fun load(id: Long) = withContext(ioDispatcher) {
        val metadata = primaryStore.find(id)
        // Expired entries are dropped instead of being returned
        if (metadata != null && isExpired(metadata)) {
            primaryStore.remove(id)
            null
        } else {
            metadata
        }
    }

    /**
     * An entry whose expiresAt equals the current millisecond still counts as valid.
     */
    private fun isExpired(metadata: Metadata): Boolean = System.currentTimeMillis() > metadata.expiresAt
}
