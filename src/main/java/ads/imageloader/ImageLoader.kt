package ads.imageloader

import ads.config.AdError2
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.concurrency.CoroutineScope
import app.icons.ImageDispatchers
import java.io.File
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.withContext

/**
 * Loads ad images: a url is copied once into the cache directory and read from there; results
 * reach their callback on the main dispatcher.
 */
internal class ImageLoader(
    context: Context,
    config: LoadCallback?,
    coroutineScope: CoroutineScope,
    coroutineDispatchers: ImageDispatchers,
) : ImageLoaderBase(config, coroutineScope, coroutineDispatchers) {
    val applicationContext: Context = context.applicationContext

    /** The url's cache file, fetched on first use; null when the url can't be read. */
    fun createCacheFile(url: String): File? {
        val name = MessageDigest.getInstance("SHA-1").digest(url.toByteArray()).joinToString("") { "%02x".format(it) }
        val file = File(File(applicationContext.cacheDir, "images").apply { mkdirs() }, name)
        if (file.length() > 0L) return file
        return try {
            URL(url).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            file
        } catch (e: Exception) {
            file.delete()
            null
        }
    }

    suspend fun deliverBitmap(config: LoadCallback, bitmap: Bitmap) =
        withContext(coroutineDispatchers.main) { config.onSuccess(bitmap) }

    suspend fun reportFailure(config: LoadCallback, error: AdError2) =
        withContext(coroutineDispatchers.main) { config.onFailure2(error) }

    /** A cache file that doesn't decode is evicted, so the next load of the url fetches it again. */
    suspend fun fail(url: String, decoder: BitmapFileDecoder, config: LoadCallback, error: AdError2) {
        if (decoder.input.delete()) app.ads.Logger.warn("Evicted the cached image of $url")
        reportFailure(config, error)
    }

    suspend fun deliverStreamResult(stream: LoadCallback, uri: Uri) =
        withContext(coroutineDispatchers.main) { stream.onSuccess(uri) }

    suspend fun deliverStreamResult(stream: LoadCallback, error: AdError2) =
        withContext(coroutineDispatchers.main) { stream.onFailure2(error) }
}
