/*
 * Decodes an image request into a Bitmap and reports the result to the LoadCallback. URL requests
 * go through a cache file and BitmapFileDecoder, and base64 requests are decoded in memory. Both
 * paths share one options object that asks for RGB_565 pixels.
 */
package ads.imageloader

import ads.config.AdError2
import ads.config.Base64Request
import ads.config.ImageRequest
import ads.config.LoadRequest
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import util.Base64Utils

internal suspend fun ImageLoader.decodeImage(source: ImageRequest, config: LoadCallback) {
    BitmapFactory.Options().apply {
        // RGB_565 uses two bytes per pixel and no alpha, half the memory of ARGB_8888. Setting
        // inJustDecodeBounds to false makes the decode return pixels, not just the image size.
        inPreferredConfig = Bitmap.Config.RGB_565
        inJustDecodeBounds = false
    }.also { options ->
        when (source) {
            is LoadRequest -> {
                val url = source.url
                val file = createCacheFile(url)

                // A null cache file fails the request at once, before any decoding is tried.
                if (file == null) {
                    reportFailure(config, AdError2("Can't create file for image by url (${url})"))
                } else {
                    val decoder = BitmapFileDecoder(applicationContext, file, options)
                    val decoderResult = decoder.transform(file)
                    if (decoderResult != null) {
                        deliverBitmap(config, decoderResult)
                    } else {
                        // fail receives the url and the decoder as well as the error, unlike
                        // reportFailure in the file-creation branch.
                        fail(url, decoder, config, AdError2("Failed to load image from url (${url})"))
                    }
                }
            }
            is Base64Request -> {
                val decodedBitmap =
                    Base64Utils.decodeBase64(source.base64)?.let { data ->
                        try {
                            // Decode errors are caught and turned into null, so they fall through
                            // to the failure report below.
                            BitmapFactory.decodeByteArray(data, 0, data.size, options)
                        } catch (nonfatal: Throwable) {
                            null
                        }
                    }?.also { result: Bitmap ->
                        deliverBitmap(config, result)
                    }

                // Null here covers both bad base64 and bytes that cannot be decoded. A successful
                // result has already been delivered in the also block.
                if (decodedBitmap == null) {
                    reportFailure(config, AdError2("Can't decode image from base64"))
                }
            }
        }
    }
}
