package ads.config

import ads.imageloader.FileUriTransformer
import ads.imageloader.ImageLoader
import ads.imageloader.LoadCallback

/** An image for the image loader: fetched from a url or given inline as base64. */
sealed class ImageRequest

class LoadRequest(val url: String) : ImageRequest() {
    /** Streams the url's cache file, as a file Uri, to the callback. */
    internal suspend fun loadImageFile(stream: LoadCallback, loader: ImageLoader) {
        val uri = loader.createCacheFile(url)?.let { FileUriTransformer(loader.applicationContext, it).transform(it) }
        if (uri != null) {
            loader.deliverStreamResult(stream, uri)
        } else {
            loader.deliverStreamResult(stream, AdError2("Can't load image file by url ($url)"))
        }
    }
}

class Base64Request(val base64: String) : ImageRequest()
