package app.permissions

import android.content.SharedPreferences
import com.ixtenix.felis.permissions.Permission
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/** Counts how often each permission was asked for, in preferences read off the main thread. */
class PermissionStore(
    @JvmField val preferencesProvider: dagger.Lazy<SharedPreferences>,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend fun readCounter(permission: Permission): Int = run(ReadCounterAction(permission, this, null))

    suspend fun incrementCounter(permission: Permission): Unit = run(IncrementCounterAction(permission, this, null))

    @Suppress("UNCHECKED_CAST")
    private suspend fun <T> run(action: Any): T = withContext(dispatcher, action as suspend CoroutineScope.() -> T)
}
