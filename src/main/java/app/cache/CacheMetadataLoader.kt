package app.cache

import java.io.BufferedInputStream
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.util.concurrent.ConcurrentHashMap

/**
 * Reads the metadata file that [CacheMetadataStore.save] writes (app.dispatch.DispatchTask kind 6).
 */
class CacheMetadataLoader(
    private val store: CacheMetadataStore,
) : () -> ConcurrentHashMap<String, Map<String, String>> {

    override fun invoke(): ConcurrentHashMap<String, Map<String, String>> {
        val map = ConcurrentHashMap<String, Map<String, String>>()
        val directory = store.dir
        if (File(directory.get(), "StorageCacheMetadata").exists()) {
            val metadata = HashMap<String, Map<String, String>>()
            val file = File(directory.get(), "StorageCacheMetadata")
            // Layout: a version short, the entry count, then per entry a key and its string pairs
            DataInputStream(BufferedInputStream(FileInputStream(file))).use { input ->
                input.readShort()
                // The version short above is read only to skip it.
                val count = input.readInt()
                for (index in 0 until count) {
                    val entries = HashMap<String, String>()
                    val key = input.readUTF()
                    val entryCount = input.readInt()
                    for (entryIndex in 0 until entryCount) {
                        entries.put(input.readUTF(), input.readUTF())
                    }
                    metadata[key] = entries
                }
            }
            // Entries are published only after the whole file is read. A truncated file throws
            // out of use() before anything reaches the map.
            map.putAll(metadata)
        }
        return map
    }
}
