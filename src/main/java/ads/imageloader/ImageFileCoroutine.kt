/*
 * Loads the image file for a URL request on the loader's coroutine dispatcher and passes the
 * loader along to the request.
 */
package ads.imageloader

import ads.config.LoadRequest
import kotlinx.coroutines.withContext

internal suspend fun ImageLoader.streamImageFile(source: LoadRequest, stream: LoadCallback) {
    withContext(coroutineScope.dispatcher()) {
        source.loadImageFile(stream, this@streamImageFile)
    }
}
