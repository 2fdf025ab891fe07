/*
 * Detects a device reboot by comparing Settings.Global BOOT_COUNT with the count saved in
 * preferences. On a mismatch it resets the stored time values. The local delta becomes wall clock
 * minus elapsed realtime, and the server delta, sync delta and synced flag are cleared. Checks run
 * on singleScope when the app state turns active and on every lifecycle resume.
 */
package app.devicetime

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import analytics.Analytics
import app.state.AppState
import app.state.AppStateActive
import config.AppConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

class DeviceTimeManager(
    private val repository: ConsentTargeter,
    private val analytics: Analytics,
    private val config: AppConfig,
    private val singleScope: CoroutineScope,
    private val singleDispatcher: CoroutineDispatcher,
    private val context: Context,
) : LazyPlacementSupplier, DefaultLifecycleObserver {

    private val mutex = Mutex()
    // The boot count that tells a reboot exists from API 24.
    private val rebootDetectable = Build.VERSION.SDK_INT >= 24
    // Set once the manager observes the app lifecycle, so it is registered only once.
    var registered = false
    /**
     * The count is read once and cached for the manager's life, with 0 when the setting is absent.
     */
    private val systemBootCount by lazy {
        Settings.Global.getInt(context.contentResolver, Settings.Global.BOOT_COUNT, 0)
    }

    // Resets the stored time deltas when the boot count differs from the saved one.
    private suspend fun checkSystemReboot() {
        // BOOT_COUNT is only available from API 24.
        if (Build.VERSION.SDK_INT < 24) return
        val systemBootCount = systemBootCount
        // The cast throws if the injected ConsentTargeter is any other type.
        val repository = repository as DeviceTimeRepository
        // A count that was never saved reads as 0. On a device with a nonzero boot count, the
        // first check therefore resets and saves.
        val savedBootCount = withContext(repository.storageDispatcher) {
            repository.prefs.get()!!.getInt("DeviceTime.systemBootCount", 0)
        }
        if (systemBootCount != savedBootCount) {
            clearOnSystemReboot()
        }
    }

    private suspend fun clearOnSystemReboot() {
        saveSystemBootState()
    }

    /**
     * This estimates the boot moment. For example, a wall clock of 10,000,000 ms with 3,600,000 ms
     * since boot gives 6,400,000.
     */
    private fun getDeltaTimeLocal(): Long = System.currentTimeMillis() - SystemClock.elapsedRealtime()

    /**
     * commit writes synchronously on the calling thread, which is singleScope's when reached from
     * checkSystemReboot.
     */
    fun saveSystemBootState() {
        val localDeltaTime = getDeltaTimeLocal()
        val systemBootCount = systemBootCount
        (repository as DeviceTimeRepository).prefs.get()!!.edit()
            .putLong("DeviceTime.localDeltaTime", localDeltaTime)
            .putLong("DeviceTime.serverDeltaTime", 0)
            .putLong("DeviceTime.localDeltaTimeSync", 0)
            .putBoolean("DeviceTime.clockSynced", false)
            .putInt("DeviceTime.systemBootCount", systemBootCount)
            .commit()
    }

    /**
     * Only an AppStateActive value triggers a check; other states are ignored.
     */
    override fun onChanged(value: AppState) {
        when (value) {
            is AppStateActive -> singleScope.launch { checkSystemReboot() }
        }
    }

    override fun onCreate(owner: LifecycleOwner) {
        registered = true
    }

    override fun onResume(owner: LifecycleOwner) {
        // Resume and active-state events can both launch checks. Each check re-reads the saved
        // count, so after one reset the next finds a match.
        singleScope.launch { checkSystemReboot() }
    }

    override fun onPause(owner: LifecycleOwner) {

    }

    override fun onStart(owner: LifecycleOwner) {

    }

    override fun onStop(owner: LifecycleOwner) {

    }

    override fun onDestroy(owner: LifecycleOwner) {
        registered = false
    }
}
