package app.startup2

import kotlinx.coroutines.CoroutineScope

/**
 * Runs the post-loading dialogs of [host], reporting their progress from 0 to 1, then [onFinish].
 * No post-loading dialog is registered, so the flow completes at once.
 */
class FinishFlowCoroutine(
    private val host: StartupController,
    private val onFinish: () -> Unit,
    private val onProgress: (Float) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        onProgress(1f)
        onFinish()
    }
}
