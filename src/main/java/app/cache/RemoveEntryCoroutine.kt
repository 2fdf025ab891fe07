/*
 * Removes one entry under the store's mutex and rewrites the metadata file.
 */
package app.cache

import kotlinx.coroutines.sync.withLock

internal suspend fun removeEntry(storage: CacheMetadataStore, entryKey: String) {
    storage.mutex.withLock {
        storage.data.remove(entryKey)
        storage.save()
    }
}
