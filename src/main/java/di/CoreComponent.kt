package di

import analytics.Analytics
import app.sessions.SessionManager
import android.content.Context
import app.core.FelisCore
import app.environment.AppEnvironment
import app.install.InstallTracker
import app.json.JsonParser
import bus.EventBus
import config.AppConfig
import connectivity.ConnectivityObserver
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import performance.PerformanceTracker
import state.report.TaskManager

/**
 * The app-wide objects, one each per process.
 */
interface CoreComponent {
    val singleDispatcherScope: CoroutineScope
    val backgroundDispatcher: CoroutineDispatcher

    fun context(): Context
    fun applicationScope(): CoroutineScope
    fun jsonParser(): JsonParser
    fun analytics(): Analytics
    fun environment(): AppEnvironment
    fun eventBus(): EventBus
    fun config(): AppConfig
    fun installTracker(): InstallTracker
    fun performanceTracker(): PerformanceTracker
    fun taskManager(): TaskManager
    fun connectivityObserver(): ConnectivityObserver
    fun applicationState(): app.state.ApplicationState
    fun mainScope(): CoroutineScope
    fun ioDispatcher(): CoroutineDispatcher
    fun mainDispatcher(): CoroutineDispatcher
    fun session(): SessionManager?
    fun scope(): CoroutineScope = applicationScope()

    companion object {
        @JvmStatic
        fun get(): CoreComponent = FelisCore.component()
    }
}
