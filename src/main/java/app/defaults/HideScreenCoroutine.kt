package app.defaults

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Fades the loading screen out and then takes it off the activity.
 */
class HideScreenCoroutine(private val screen: LoadingScreenImpl) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val root = screen.binding.root
        suspendCancellableCoroutine { continuation ->
            root.animate().alpha(0f).setDuration(300L).withEndAction { continuation.resume(Unit) }.start()
            continuation.invokeOnCancellation { root.animate().cancel() }
        }
        screen.frameContainer.removeView(root)
    }
}
