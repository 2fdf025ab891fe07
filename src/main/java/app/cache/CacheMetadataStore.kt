/*
 * Persists a map of string keys to string maps in a binary file; callers hold mutex while changing
 * data and calling save. data is loaded lazily on first access, and save writes a full snapshot to
 * a temp file that is then renamed over the real one.
 */
package app.cache

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.sync.Mutex
import provider.ContextProvider
import java.io.BufferedOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

class CacheMetadataStore(
    private val dispatcher: CoroutineDispatcher,
    internal val dir: ContextProvider
) {
    internal val mutex = Mutex()
    internal val data: ConcurrentHashMap<String, Map<String, String>> by lazy(CacheMetadataLoader(this))

    internal fun save() {
        val tempFile = File(dir.get(), "StorageCacheMetadata.temp")
        // Writes the version, the entry count, then each key, its field count and its field pairs;
        // writeUTF throws for any string over 65535 encoded bytes.
        DataOutputStream(BufferedOutputStream(FileOutputStream(tempFile))).use { output ->
            // format version
            output.writeShort(1)

            output.writeInt(data.size)
            data.forEach { (key, value) ->
                output.writeUTF(key)

                output.writeInt(value.size)
                value.forEach { (valueKey, valueValue) ->
                    output.writeUTF(valueKey)
                    output.writeUTF(valueValue)
                }
            }
        }

        val metadataFile = File(dir.get(), "StorageCacheMetadata")
        if (!tempFile.renameTo(metadataFile)) {
            throw IOException("Renaming temp file failed")
        }
    }
}
