/*
 * Returns a named subdirectory of the app cache directory, creating it if missing; null comes back
 * on any exception, a null cache root, or a non-directory result.
 */
package app.ads

import java.io.File

internal class CacheDirProvider(private val host: CacheHost2) : () -> File? {
    override fun invoke(): File? = try {
        host.context.cacheDir?.let { base ->
            File(base, host.cacheDirName).apply {
                // The mkdirs result is ignored; the takeIf check below decides success.
                if (!exists()) mkdirs()
            }.takeIf { it.exists() && it.isDirectory }
        }
    } catch (e: SecurityException) {
        logException("SecurityException accessing or creating cache directory", e)
        null
    } catch (e: Exception) {
        logException("Error accessing or creating cache directory", e)
        null
    }
}
