/*
 * Whatever throwable arrives, it launches handleError for the presenter in the presenter's
 * coroutine scope.
 */
package app.ads

import kotlinx.coroutines.launch

class ErrorHandler(private val presenter: VideoPlayerLoader) : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        VideoPlayerLoader.scopeOf(presenter).launch(Dh.S0_2.b) { handleError(presenter) }
    }
}
