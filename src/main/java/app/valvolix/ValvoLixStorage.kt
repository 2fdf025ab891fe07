/*
 * Reads a stored age-signals result back from a private SharedPreferences file, which is opened
 * lazily on first use; each getter switches to the injected dispatcher before reading.
 */
package app.valvolix

import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/**
 * [SharedPreferences] wrapper for [AgeSignalsResult].
 */
class ValvoLixStorage
/**
 * @param context [Context] to use for accessing [SharedPreferences]
 * @param storageDispatcher dispatcher on which the [SharedPreferences] are read
 */
    (
    private val context: Context,
    private val storageDispatcher: CoroutineDispatcher
) {
    private val preferences by lazy {
        context.getSharedPreferences("valvoLixStorage", Context.MODE_PRIVATE)
    }

    // Active means the userStatus key exists, whatever value it holds.
    suspend fun getPersistedHasActiveResult(): Boolean = withContext(storageDispatcher) {
        preferences.contains("userStatus")
    }

    // Null marks an absent key, so a stored 0 stays distinct from a missing one; the two age
    // getters follow the same rule.
    suspend fun getPersistedUserStatus(): Int? = withContext(storageDispatcher) {
        if (preferences.contains("userStatus")) preferences.getInt("userStatus", 0) else null
    }

    suspend fun getPersistedAgeLower(): Int? = withContext(storageDispatcher) {
        if (preferences.contains("ageLower")) preferences.getInt("ageLower", 0) else null
    }

    suspend fun getPersistedAgeUpper(): Int? = withContext(storageDispatcher) {
        if (preferences.contains("ageUpper")) preferences.getInt("ageUpper", 0) else null
    }

    // A missing timestamp reads as 0.
    suspend fun getPersistedTimestamp(): Long = withContext(storageDispatcher) {
        preferences.getLong("timestamp", 0L)
    }
}
