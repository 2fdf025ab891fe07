package uid

import android.content.SharedPreferences
import kotlinx.coroutines.CompletableDeferred

/**
 * Holds the user id once it is known and completes those waiting for it. The id is kept in the
 * preferences, so it is known at once after a restart.
 */
class UidRetriever(private val prefs: SharedPreferences) {
    val lock = Any()
    val uidWaiters = mutableListOf<CompletableDeferred<String>>()

    fun getUid(): String? = prefs.getString(KEY, null)

    fun setUid(uid: String) {
        val waiters = synchronized(lock) {
            prefs.edit().putString(KEY, uid).apply()
            uidWaiters.toList().also { uidWaiters.clear() }
        }
        waiters.forEach { it.complete(uid) }
    }

    private companion object {
        const val KEY = "EnvironmentInfo.uid"
    }
}
