package app.ads

import java.io.File
import java.io.FileFilter

/**
 * Accepts a file only when CacheHost.isCacheFile says it belongs to the owner.
 */
class CacheFileFilter(private val owner: CacheHost) : FileFilter {
    override fun accept(file: File) = CacheHost.isCacheFile(owner, file)
}
