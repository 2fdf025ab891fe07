/*
 * Stores one entry or, when newValues is null, deletes it, under the store's mutex, then rewrites
 * the file.
 */
package app.cache

import kotlinx.coroutines.sync.withLock

internal suspend fun setEntry(
    storage: CacheMetadataStore,
    newValues: Map<String, String>?,
    entryKey: String,
) {
    storage.mutex.withLock {
        // Deleting a key that is absent skips the file rewrite.
        if (newValues == null && !storage.data.containsKey(entryKey)) {
            return
        }

        if (newValues != null) {
            storage.data.put(entryKey, newValues)
        } else {
            storage.data.remove(entryKey)
        }

        storage.save()
    }
}
