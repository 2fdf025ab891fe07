package ads.imageloader

import ads.config.LoadRequest
import kotlinx.coroutines.withContext
import media.LoadResultCallback

internal suspend fun ImageLoader.streamImageFile(source: LoadRequest, stream: LoadResultCallback) {
    // Runs on the scope's dispatcher. Results go through the stream, not a return value.
    withContext(coroutineScope.dispatcher()) {
        source.loadImageFile(stream, this@streamImageFile)
    }
}
