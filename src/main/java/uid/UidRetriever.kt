package uid

import android.content.SharedPreferences
import kotlinx.coroutines.CompletableDeferred

/**
 * The user id, once one is stored in the preferences; those waiting for it wait in [uidWaiters].
 */
class UidRetriever(private val prefs: SharedPreferences) {
    val lock = Any()
    val uidWaiters = mutableListOf<CompletableDeferred<String>>()

    fun getUid(): String? = prefs.getString(KEY, null)

    private companion object {
        const val KEY = "EnvironmentInfo.uid"
    }
}
