/*
 * Starts loading the renderable's video and, when load reports an immediate failure, logs it and
 * hands the exception to handleLoadError.
 */
package app.ads

import app.errors.PlayerErrors
import java.io.IOException
import java.util.Locale

internal suspend fun VideoRenderable.loadVideo() {
    val initResult = videoPlayer.load(context, source, loadParams)

    if (initResult.isFailure) {
        // A failure with no exception becomes an IOException, so the storage check and handler
        // always get one.
        var exception = initResult.exceptionOrNull() ?: IOException("Unknown player load initiation error.")
        if (exception is IOException) {
            // Low-storage I/O failures are reported as a dedicated error
            val message = exception.message?.lowercase(Locale.ROOT) ?: ""
            // Matching is case-insensitive; "No space left on device" becomes insufficientStorage.
            if (message.contains("no space left") || message.contains("insufficient storage") || message.contains("disk full")) {
                exception = PlayerErrors.insufficientStorage
            }
        }
        Logger.d("VideoRenderable: videoPlayer.load() returned immediate failure for $source.", exception)
        handleLoadError(exception)
    }
}
