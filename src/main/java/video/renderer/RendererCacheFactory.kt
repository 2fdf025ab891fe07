package video.renderer

import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import java.io.File

/**
 * Opens the renderer's video cache (app.dispatch.DispatchTask kind 20).
 */
class RendererCacheFactory(
    private val source: ExternalCacheSource,
) : () -> SimpleCache {

    override fun invoke(): SimpleCache {
        val cacheDir = File(source.context.getExternalFilesDir(null), "o7inventoryRendererCache")
        // Clears files left in the renderer cache directory before the cache is opened
        if (cacheDir.exists()) {
            // Only direct children are removed. File.delete fails on a subdirectory that still
            // has files.
            val files = cacheDir.listFiles()
            if (files != null) {
                for (file in files) {
                    file?.delete()
                }
            }
        }
        return SimpleCache(cacheDir, LeastRecentlyUsedCacheEvictor(10485760L), StandaloneDatabaseProvider(source.context))
    }
}
