/*
 * Detects when a given package becomes installed after the app asks to track it, then reports it
 * to analytics and emits its name on a shared flow. trackInstall opens one coroutine scope per
 * package, kept in activeJobs, and waits for the app lifecycle to reach RESUMED again. On that
 * return it checks once and, if the package is still missing, starts
 * checkPeriodicallyForAppInstall in the same scope. Either path ends by removing and cancelling
 * that scope, which stops every coroutine started for the package.
 */
package app.install

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import analytics.Analytics
import analytics.BaseEvent
import app.support.isPackageInstalled
import app.state.ApplicationState
import intern.AppLogger
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class InstallTracker(
    private val context: Context,
    private val analytics: Analytics,
    private val applicationState: ApplicationState,
    private val dispatcher: CoroutineDispatcher,
) {
    /**
     * Created with no replay or buffer, so emit suspends until every current collector takes the
     * name, and a name emitted with no collector is dropped.
     */
    private val installEvents = MutableSharedFlow<String>()
    val installFlow: SharedFlow<String> = installEvents
    private val recheckDelayMs = 2.minutes
    /**
     * Holds at most one scope per package name, because trackInstall cancels and replaces any
     * earlier scope for the same name.
     */
    private val activeJobs = HashMap<String, CoroutineScope>()

    private suspend fun checkPeriodicallyForAppInstall(packageName: String) {
        // Polls every 2.5 seconds within the 2-minute limit, so about 48 checks run before
        // withTimeoutOrNull gives null; only an explicit true counts as detected, so timeout and
        // cancellation both take the else branch.
        withTimeoutOrNull(recheckDelayMs) {
            while (isActive) {
                AppLogger.i("Checking for app install packageName:$packageName")
                if (context.isPackageInstalled(packageName)) return@withTimeoutOrNull true
                delay(2500.milliseconds)
            }
            false
        }.also { success ->
            if (success == true) {
                AppLogger.i("App Install Detected for packageName:$packageName recheckDelayMs:$recheckDelayMs")
                sendInstallEvent(packageName)
                installEvents.emit(packageName)
            } else {
                AppLogger.i("App Install not yet detected for packageName:$packageName recheckDelayMs:$recheckDelayMs")
            }
            // Cancelling comes last so the emit above finishes first; it also ends the tracking
            // coroutine still suspended in repeatOnLifecycle.
            activeJobs.remove(packageName)?.cancel()
        }
    }

    fun trackInstall(packageName: String) {
        activeJobs.remove(packageName)?.cancel()

        val scope = CoroutineScope(dispatcher)
        activeJobs[packageName] = scope
        scope.launch {
            AppLogger.i("Installation started packageName:${packageName}")
            // If the app is already resumed when tracking starts, the first RESUMED pass is
            // skipped, so the check runs only after the user leaves and comes back.
            var ignoreScreenEntry = applicationState.lifecycle.currentState == Lifecycle.State.RESUMED
            var aborted = false
            applicationState.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                if (ignoreScreenEntry) {
                    ignoreScreenEntry = false
                    AppLogger.i("$packageName Avoid checking if the app has been installed as the screen has just been entered. Screen changed.")
                    return@repeatOnLifecycle
                }
                // Lets only one RESUMED pass do the check; later resumes return at once for as
                // long as the scope lives.
                if (aborted) return@repeatOnLifecycle
                aborted = true
                packageName.let { pn ->
                    if (!context.isPackageInstalled(pn)) {
                        // Launched separately so this block can return; the outer coroutine stays
                        // suspended in repeatOnLifecycle until the scope is cancelled.
                        scope.launch {
                            checkPeriodicallyForAppInstall(pn)
                        }
                        return@repeatOnLifecycle
                    } else {
                        AppLogger.i("Install Tracked $packageName active jobs: ${activeJobs.size}")
                        sendInstallEvent(pn)
                        installEvents.emit(pn)
                        activeJobs.remove(pn)?.cancel()
                    }
                }
            }
        }
    }

    /**
     * Called from both detection paths; sends "user-info" and "install" with the package name as
     * the label and skipDebug set.
     */
    fun sendInstallEvent(packageName: String) {
        val event = BaseEvent(
            "user-info",
            "install",
            nonInteraction = false,
            label = packageName,
            skipDebug = true
        )
        analytics.track(event)
    }
}
