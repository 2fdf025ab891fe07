package preferences

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

/**
 * Wraps the activity's shared preferences so writes made with apply() can be awaited before the
 * process may die.
 */
class PreferencesHolder private constructor(val context: Context) {

    /**
     * Reads go straight to [preferences]; an apply() is committed on a background thread and
     * tracked until it has finished.
     */
    fun wrap(preferences: SharedPreferences, name: String?): SharedPreferences =
        TrackedPreferences(preferences)

    private class TrackedPreferences(private val preferences: SharedPreferences) :
        SharedPreferences by preferences {
        override fun edit(): SharedPreferences.Editor = TrackedEditor(preferences.edit())
    }

    private class TrackedEditor(private val editor: SharedPreferences.Editor) :
        SharedPreferences.Editor by editor {
        // Setters return this editor rather than the inner one, so the apply() ending a chain is
        // the tracked one.
        override fun putString(key: String?, value: String?) = apply { editor.putString(key, value) }
        override fun putStringSet(key: String?, values: MutableSet<String>?) = apply { editor.putStringSet(key, values) }
        override fun putInt(key: String?, value: Int) = apply { editor.putInt(key, value) }
        override fun putLong(key: String?, value: Long) = apply { editor.putLong(key, value) }
        override fun putFloat(key: String?, value: Float) = apply { editor.putFloat(key, value) }
        override fun putBoolean(key: String?, value: Boolean) = apply { editor.putBoolean(key, value) }
        override fun remove(key: String?) = apply { editor.remove(key) }
        override fun clear() = apply { editor.clear() }

        @SuppressLint("ApplySharedPref")
        override fun apply() {
            val job = writeScope.launch { editor.commit() }
            pendingWrites.add(job)
            job.invokeOnCompletion { pendingWrites.remove(job) }
        }
    }

    companion object {
        @Volatile
        private var instance: PreferencesHolder? = null

        private val writeScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))

        private val pendingWrites: MutableSet<Job> = java.util.Collections.synchronizedSet(HashSet())

        @JvmStatic
        fun get(context: Context): PreferencesHolder =
            instance ?: synchronized(this) {
                instance ?: PreferencesHolder(context.applicationContext).also { instance = it }
            }

        /**
         * Returns once every apply() started so far has been written.
         */
        @JvmStatic
        suspend fun awaitPendingWrites() {
            val jobs = synchronized(pendingWrites) { pendingWrites.toList() }
            jobs.joinAll()
        }
    }
}
