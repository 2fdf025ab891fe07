package app.heartbeat

import androidx.core.content.edit

/**
 * Action to save the current session ID to persistence.
 */
internal class SaveSessionIdAction(
    private val repository: HeartbeatRepository,
    private val sessionId: Long
) {
    /**
     * Records the session already reported, so shouldTrigger skips it until a newer session ID
     * appears.
     */
    operator fun invoke() {
        repository.sharedPreferences.get().edit {
            putLong(
                HeartbeatRepository.LAST_SESSION_KEY,
                sessionId)
        }
    }
}
