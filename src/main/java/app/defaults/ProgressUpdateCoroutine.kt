package app.defaults

import kotlinx.coroutines.CoroutineScope

/**
 * Moves the bar to [progress] (0..1) of its maximum.
 */
class ProgressUpdateCoroutine(private val screen: LoadingScreenImpl, private val progress: Float) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val bar = screen.binding.progressBar
        bar.progress = (progress.coerceIn(0f, 1f) * bar.max).toInt()
    }
}
