/*
 * Awaits each optional renderable in list order, logging failed results and thrown exceptions
 * instead of propagating them.
 */
package app.ads

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

internal suspend fun List<Deferred<Result<*>>>.awaitRenderables() {
    for (renderable in this) {
        try {
            val value = renderable.await()
            if (value.isFailure) Logger.warn("An optional renderable failed to load in the background.", value.exceptionOrNull())
        } catch (e: Exception) {
            // Rethrows if the awaiting coroutine was cancelled, so cancellation is not logged away
            // as an ordinary error.
            currentCoroutineContext().ensureActive()
            Logger.error("Exception while awaiting an optional renderable.", e)
        }
    }
}
