/*
 * Switches to the loader's coroutine dispatcher before decoding, so decodeImage's file and
 * BitmapFactory work runs off the caller's context.
 */
package ads.imageloader

import ads.config.ImageRequest
import kotlinx.coroutines.withContext

internal suspend fun ImageLoader.dispatchImageLoad(source: ImageRequest, config: LoadCallback) =
    withContext(coroutineScope.dispatcher()) {
        this@dispatchImageLoad.decodeImage(source, config)
    }
