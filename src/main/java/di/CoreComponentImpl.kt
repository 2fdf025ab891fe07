package di

import analytics.Analytics
import analytics.AnalyticsImpl
import android.app.Application
import android.content.Context
import androidx.room.migration.Migration
import app.analytics.db.AnalyticsApiProvider
import app.analytics.db.AnalyticsDaoProvider
import app.analytics.db.DispatcherProvider
import app.analytics.db.FelisDatabaseProvider
import app.devicetime.DeviceTimeManager
import app.devicetime.DeviceTimeRepository
import app.dispatch4.NetworkStateMonitor
import app.environment.AdvertisingIdInfoManager
import app.environment.AppEnvironment
import app.heartbeat.HeartbeatApi
import app.heartbeat.HeartbeatManager
import app.heartbeat.HeartbeatRepository
import app.heartbeat.HeartbeatRequest
import app.environment.DeviceInfo
import app.install.InstallTracker
import app.json.JsonParser
import app.sessions.SessionManager
import app.session.Session
import consent.compliance.ComplianceManager
import app.state.AppStateRegistry
import app.upgrade.AnalyticsUpgradeProvider
import bus.EventBus
import com.google.gson.Gson
import com.ixtenix.felis.R
import com.ixtenix.felis.core.info.systemfeature.vibrate.VibrateSystemFeature
import com.ixtenix.felis.core.networking.CommonQueryParamsProviderImpl
import compliance.Compliance
import config.AppConfig
import connectivity.ConnectivityObserver
import dagger.internal.DoubleCheck
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import performance.PerformanceTracker
import retrofit2.Retrofit
import performance.PerformanceTrackerImpl
import state.report.TaskManager
import state.report.TaskManagerImpl
import javax.inject.Provider
import uid.UidRetriever

/**
 * Builds the core objects on first use; only the application context is taken at once.
 */
class CoreComponentImpl(private val context: Context) : CoreComponent {
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    private val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val prefs by lazy { context.getSharedPreferences("FelisEnvironment", Context.MODE_PRIVATE) }
    private val appSession = Session()
    val applicationState by lazy { AppStateRegistry(context as Application).also { it.lifecycle.addObserver(appSession) } }

    override val singleDispatcherScope = CoroutineScope(SupervisorJob() + Dispatchers.IO.limitedParallelism(1))
    override val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default

    private val environment by lazy {
        val vibrate = VibrateSystemFeature(context)
        AppEnvironment(
            applicationState,
            context,
            UidRetriever(prefs),
            AdvertisingIdInfoManager(context, applicationScope, Dispatchers.IO),
            { prefs },
            DeviceInfo({ context }, listOf(vibrate)),
            Dispatchers.IO
        )
    }
    private val retrofit by lazy { Retrofit.Builder().baseUrl(context.getString(R.string.serverBaseUrl)).build() }
    private val analyticsDao by lazy {
        val database = FelisDatabaseProvider(
            { context }, AnalyticsUpgradeProvider(context), DispatcherProvider(), { emptySet<Migration>() }
        )
        AnalyticsDaoProvider(database).get()
    }
    private val analytics by lazy {
        AnalyticsImpl(
            applicationScope, { analyticsDao }, DoubleCheck.provider(AnalyticsApiProvider { retrofit }),
            Dispatchers.IO, Gson()
        )
    }
    private val eventBus = EventBus()
    private val jsonParser by lazy { JsonParser(Gson()) }
    private val connectivityObserver by lazy {
        NetworkStateMonitor(context, applicationState, applicationScope, Dispatchers.Default)
    }
    private val config by lazy {
        AppConfig(
            AppConfig.Server(context.getString(R.string.serverBaseUrl)),
            connectivityObserver,
            CommonQueryParamsProviderImpl(environment),
            AppConfig.WebQueryParams(environment, Compliance(context))
        )
    }
    private val installTracker by lazy { InstallTracker(context, analytics, applicationState, Dispatchers.Default) }
    private val performanceTracker = PerformanceTrackerImpl()
    private val taskManager by lazy { TaskManagerImpl(applicationScope) }
    private val deviceTimeManager by lazy {
        DeviceTimeManager(
            DeviceTimeRepository(Dispatchers.IO) { context.getSharedPreferences("FelisDeviceTime", Context.MODE_PRIVATE) },
            analytics, config, singleDispatcherScope, Dispatchers.IO.limitedParallelism(1), context
        )
    }
    val deviceTimeManagerProvider = Provider { deviceTimeManager }
    // A heartbeat goes to the server when the app leaves the foreground, once a session
    val heartbeatManager by lazy {
        val request = HeartbeatRequest(
            { retrofit.create(HeartbeatApi::class.java) }, ComplianceManager(context), config.commonQueryParams, environment
        )
        val repository = HeartbeatRepository(Dispatchers.IO) { context.getSharedPreferences("FelisHeartbeat", Context.MODE_PRIVATE) }
        HeartbeatManager(appSession, environment.uidRetriever, request, repository, { applicationScope }).apply { started = true }
    }

    override fun context(): Context = context
    override fun applicationScope(): CoroutineScope = applicationScope
    override fun jsonParser(): JsonParser = jsonParser
    override fun analytics(): Analytics = analytics
    override fun environment(): AppEnvironment = environment
    override fun eventBus(): EventBus = eventBus
    override fun config(): AppConfig = config
    private val session = SessionManager()
    override fun session(): SessionManager = session
    override fun installTracker(): InstallTracker = installTracker
    override fun performanceTracker(): PerformanceTracker = performanceTracker
    override fun taskManager(): TaskManager = taskManager
    override fun connectivityObserver(): ConnectivityObserver = connectivityObserver
    override fun applicationState(): app.state.ApplicationState = applicationState
    override fun mainScope(): CoroutineScope = mainScope
    override fun ioDispatcher(): CoroutineDispatcher = Dispatchers.IO
    override fun mainDispatcher(): CoroutineDispatcher = Dispatchers.Main

    init {
        applicationState.lifecycle.addObserver(heartbeatManager)
    }
}
