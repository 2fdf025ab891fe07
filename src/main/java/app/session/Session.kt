package app.session

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * The app's session: a new one, with a larger id, starts each time the app comes to the foreground.
 */
class Session : DefaultLifecycleObserver {
    @Volatile
    private var sessionId = System.currentTimeMillis()

    fun currentSessionId(): Long = sessionId

    override fun onStart(owner: LifecycleOwner) {
        sessionId = maxOf(System.currentTimeMillis(), sessionId + 1)
    }
}
