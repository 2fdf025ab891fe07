package ads.model

import ads.config.Base64Request
import ads.config.ImageRequest
import ads.config.LoadRequest
import util.UriParser

/** An image an ad shows, as the image loader's request for it. */
class ImageResource private constructor(val request: ImageRequest) {
    companion object {
        fun fromBase64(base64: String) = ImageResource(Base64Request(base64))

        /** Null unless [url] is an http(s) or file url. */
        fun fromUrl(url: String?): ImageResource? =
            url?.takeIf { UriParser.parse(it)?.scheme in setOf("http", "https", "file") }?.let { ImageResource(LoadRequest(it)) }
    }
}
