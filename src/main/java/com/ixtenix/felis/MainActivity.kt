/*
 * Hosts the game engine's activity and answers the engine's LegacyEngineBinding calls, mostly by
 * returning injected binding objects, reading values from the AppEnvironment singleton, or posting
 * UI work through runOnUiThread; most calls first record an error-reporting breadcrumb tagged with
 * the activity's interned name. Each lifecycle override wraps its superclass call in a performance
 * trace, and create, pause and resume then run the app's own step as a separately traced task, so
 * superclass work comes first in those phases. onCreate assigns performanceTracker and
 * displayObstructions, which later overrides use, while the other lateinit fields are read here
 * but assigned by none of these methods, so they must be set before their readers run.
 * enginePauseCount and pendingWindowFocus link pauseEngine, resumeEngine and onWindowFocusChanged,
 * so nested pauses resume only once and a focus gain during a pause is replayed on resume.
 * Orientation requests pass through largeScreenHandler's fold state.
 */
package com.ixtenix.felis

import analytics.Analytics
import analytics.AnalyticsImpl
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.Window
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import appcontext.AppContextHolder
import com.ixtenix.felis.billing.api.Billing
import blocking.BlockingRunner
import breadcrumbs.BreadcrumbType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixtenix.bridge.EngineActivity
import com.ixtenix.engine.LegacyEngineBinding
import com.ixtenix.engine.authentication.AuthenticationBinding
import com.ixtenix.engine.billing.BillingBinding
import com.ixtenix.engine.changeableicon.ChangeableIconBinding
import com.ixtenix.engine.compliance.ComplianceBinding
import com.ixtenix.engine.countrymanager.CountryManagerBinding
import com.ixtenix.engine.lanvitec.LanviTecBinding
import com.ixtenix.engine.exception.EngineException
import com.ixtenix.engine.filemanager.FileManagerBinding
import com.ixtenix.engine.gamecenter.GameCenterBinding
import com.ixtenix.engine.inventory.InventoryBinding
import com.ixtenix.engine.loadingscreen.LoadingScreenBinding
import com.ixtenix.engine.notifications.NotificationBinding
import com.ixtenix.engine.obstructions.DisplayObstructionsBinding
import com.ixtenix.engine.permissions.PermissionsBinding
import com.ixtenix.engine.talkback.TalkbackBinding
import com.ixtenix.engine.userstate.UserStateBinding
import com.ixtenix.engine.usersupport.UserSupportBinding
import com.ixtenix.felis.core.info.AppGameEngine
import com.ixtenix.felis.core.info.BatteryInfo
import com.ixtenix.felis.core.info.systemfeature.SystemFeature
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import com.ixtenix.felis.share.Share
import compat.ActivityApi34
import connectivity.ConnectionType
import connectivity.ConnectivityObserver
import lanvitec.LanviTecEvent
import lanvitec.InlineInstaller
import cutout.WindowLayoutCompat
import app.devicetime.DeviceTimeManager
import di.CoreComponent
import di.CoreComponentImpl
import app.environment.AppEnvironment
import events.AnalyticsEvent
import events.AnalyticsEventType
import foreground.ForegroundTracker
import grid.GridDataStore
import app.insets.RenderRequest as ImmersiveMode
import inappreview.ReviewRequest
import injection.ActivityComponent
import injection.ActivityComponentImpl
import installhandler.InstallHandlerImpl
import io.bidmachine.QueryStrings
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import largescreen.FoldState
import app.largescreen.OrientationController
import intern.AppLogger
import intern.Interned
import intern.Interner
import messaging.EngineMessenger
import messaging.EngineMessengerImpl
import com.ixtenix.felis.navigation.Navigation
import app.navigation.NavigationManager as NavigationImpl
import obstructions.DisplayObstructions
import obstructions.DisplayObstructionsImpl
import obstructions.DisplayObstructionsModule
import org.json.JSONException
import org.json.JSONObject
import orientation.OrientationUtils
import parental.ParentalModeListener
import performance.AppStateMetadataTracker
import performance.PerformanceTracker
import performance.PerformanceTrackerImpl
import performance.SessionTrackerState
import preferences.PreferencesHolder
import provides.ProvidesChecks
import resume.ResumeHook
import resumeimpl.ResumeHookImpl
import review.InAppReviewClient
import review.ReviewTasks
import screen.ScreenMetadataTracker
import serviceprovider.DefaultServiceProvider
import app.session.SessionTracker
import app.support.SupportUtils
import app.fullscreen.SystemBarsHelper
import userstate.UserStateEvent
import util.GooglePlayUtils
import util.ProviderUtils
import videogallery.VideoGallery
import videogallerydi.VideoGalleryComponentImpl

/**
 * Open so it can be subclassed; as a ParentalModeListener it also receives parental mode changes,
 * which only switch the analytics parental flag on or off.
 */
open class MainActivity :
    EngineActivity(),
    LegacyEngineBinding,
    ParentalModeListener {

    companion object {
        const val NONE = 0x0

        /**
         * The fold state observer's way to apply an orientation without the fold rule of
         * setRequestedOrientation.
         */
        @JvmStatic
        fun handleIntValue(activity: MainActivity, orientation: Int) {
            // Goes through the private helper straight to the framework setter, so the value is
            // applied as given, e.g. 1 stays 1 even when unfolded, where the overridden
            // setRequestedOrientation would cache it and apply full-sensor instead.
            activity.applyRequestedOrientation(orientation)
        }
    }

    lateinit var rootLayout: ConstraintLayout
    lateinit var bannerHostContainer: RelativeLayout

    // Number of outstanding engine pause requests
    private var enginePauseCount = 0

    // Window focus gained while the Unity engine was paused, delivered on resume
    private var pendingWindowFocus = false

    /**
     * Built on first access by ActivityComponentInitializer from this activity; onCreate reaches
     * it before super.onCreate to get the activity that DisplayObstructionsModule needs.
     */
    private val activityComponent: ActivityComponent by lazy(ActivityComponentInitializer(this))

    lateinit var displayObstructions: DisplayObstructions
    lateinit var engineMessenger: EngineMessenger
    lateinit var lanviTecBinding: LanviTecBinding
    lateinit var inventoryBinding: InventoryBinding
    lateinit var analytics: Analytics
    lateinit var complianceBinding: ComplianceBinding
    lateinit var billing: Billing
    lateinit var billingBinding: BillingBinding
    lateinit var appStateMetadataTracker: AppStateMetadataTracker
    lateinit var authenticationBinding: AuthenticationBinding
    lateinit var gameCenterBinding: GameCenterBinding
    lateinit var navigation: Navigation
    lateinit var loadingScreenBinding: LoadingScreenBinding
    lateinit var fileManagerBinding: FileManagerBinding
    lateinit var talkbackBinding: TalkbackBinding
    lateinit var permissionsBinding: PermissionsBinding
    lateinit var displayObstructionsBinding: DisplayObstructionsBinding
    lateinit var notificationBinding: NotificationBinding
    lateinit var countryManagerBinding: CountryManagerBinding
    lateinit var _userSupportBinding: UserSupportBinding
    override lateinit var userStateBinding: UserStateBinding
    lateinit var changeableIconBinding: ChangeableIconBinding
    lateinit var immersiveMode: ImmersiveMode
    lateinit var largeScreenHandler: OrientationController
    lateinit var screenMetadataTracker: ScreenMetadataTracker
    lateinit var widgets: ArrayList<Any>
    var resumeHook: ResumeHook? = null
    lateinit var performanceTracker: PerformanceTracker
    lateinit var connectivityObserver: ConnectivityObserver
    val share = Share(this)

    /**
     * Filled by showNativeHtml from the localized_strings array and kept across calls, so each
     * call puts the same keys again and a later line with a repeated key overwrites the earlier
     * value.
     */
    private val localizedStrings = LinkedHashMap<String, String>()

    /**
     * Looked up through Interner.intern on every access rather than stored; the breadcrumbs below
     * cast it to Interned to use its name as the breadcrumb category.
     */
    private val logMarker: AppLogger
        get() = Interner.intern("MainActivity")

    /**
     * Exposes the backing lateinit field, so reading it before _userSupportBinding is assigned
     * throws UninitializedPropertyAccessException.
     */
    override val userSupportBinding: UserSupportBinding
        get() = _userSupportBinding

    /**
     * Promo news, orientation logging and the loading screen layout react before super runs; the
     * screen metadata refresh is launched on the tracker's own scope afterwards and not awaited,
     * so this callback returns without waiting for it.
     */
    final override fun onConfigurationChanged(newConfig: Configuration) {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "onConfigurationChanged")
        inventoryBinding.getPromoNews().onConfigurationChanged(newConfig)
        largeScreenHandler.logOrientationState("onConfigurationChanged")
        getLoadingScreen().refreshLayout()
        super.onConfigurationChanged(newConfig)
        val tracker = screenMetadataTracker
        tracker.scope.launch { tracker.updateMetadata() }
    }

    override fun getPermissions(): PermissionsBinding {
        return permissionsBinding
    }

    override fun getComplianceManagerWrapper(): ComplianceBinding {
        return complianceBinding
    }

    override fun getFileManager(): FileManagerBinding {
        return fileManagerBinding
    }

    override fun getChangeableIcon(): ChangeableIconBinding {
        return changeableIconBinding
    }

    override fun getCountryCode(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getCountryCode")
        return AppEnvironment.instance().countryCode
    }

    /**
     * Reads a string resource by its raw numeric id through the environment's context rather than
     * through this activity's resources.
     */
    override fun getPublisherId(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getPublisherId")
        return (AppEnvironment.instance() as AppEnvironment).context.getString(2132017374)
    }

    override fun mustShowCountryCodeOverride(): Boolean {
        return countryManagerBinding.mustShowCountryCodeOverride()
    }

    /**
     * The trace id joins the phase name with the counter's next value, e.g. OnPauseGame7 when the
     * counter held 7, so repeated traces of the same phase get distinct ids; the finally block
     * stops the trace even if super.onPause throws.
     */
    final override fun onPause() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "onPause")
        val tracker = performanceTracker as PerformanceTrackerImpl
        val traceId = "OnPauseGame" + tracker.traceCounter.getAndIncrement()
        tracker.startTrace(traceId, "OnPauseGame")
        try {
            super.onPause()
        } finally {
            tracker.stopTrace(traceId, "OnPauseGame")
        }
        // The app-side pause step runs only after the superclass pause has returned, in its own
        // OnPauseFelis trace.
        performanceTracker.trace("OnPauseFelis", AppVisibilitySynchronizer(this))
    }

    override fun afterFirstRoomSceneLoad() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "afterFirstRoomSceneLoad")
        inventoryBinding.getPromoNews().launch()
    }

    override fun getPurchaseManagerWrapper(): BillingBinding {
        return billingBinding
    }

    final override fun onResume() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "onResume")
        // isResumed is set before the overlay check, so it is true even when the overlay branch
        // skips onResumed.
        ForegroundTracker.isResumed = true
        val overlayState = SessionTracker.overlayState()
        // ForegroundTracker.onResumed is skipped only while the session overlay state holds true;
        // a null state counts as no overlay.
        if (overlayState == null || !overlayState.value) {
            ForegroundTracker.onResumed()
        }
        val hook = resumeHook
        if (hook != null && (hook as ResumeHookImpl).pending.value != null) {
            throw ClassCastException()
        }
        // Same trace pattern as onPause, with its own OnResumeGame prefix sharing the one counter,
        // e.g. OnPauseGame7 followed by OnResumeGame8.
        val tracker = performanceTracker as PerformanceTrackerImpl
        val traceId = "OnResumeGame" + tracker.traceCounter.getAndIncrement()
        tracker.startTrace(traceId, "OnResumeGame")
        try {
            super.onResume()
        } finally {
            tracker.stopTrace(traceId, "OnResumeGame")
        }
        // The app-side resume step runs after the superclass resume, in its own OnResumeFelis
        // trace.
        performanceTracker.trace("OnResumeFelis", HydrationStatusPoller(this))
    }

    override fun showNativeHtml(what: String) {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "showNativeHtml")
        // runCatching swallows any failure while reading or splitting the array, leaving the map
        // as filled so far, and the HTML is still shown.
        runCatching {
            val localizedValues = resources.getStringArray(R.array.localized_strings)
            for (line in localizedValues) {
                // Trailing empty fields are dropped before the size check, so "title,Hello," still
                // maps title to Hello, while "a,b,c" or a line with no comma is skipped; a value
                // that itself contains a comma is therefore never stored.
                val components = line.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                if (components.size == 2) {
                    localizedStrings[components[0]] = components[1]
                }
            }
        }

        // Configuration orientation 1 is portrait and maps to ActivityInfo 7, sensor portrait;
        // landscape or an undefined orientation maps to 6, sensor landscape.
        val orientation = if (resources.configuration.orientation == 1) 7 else 6
        val runnable = ShowNativeHtmlRunnable(this, what, orientation)
        // runOnUiThread runs the task at once when already on the main thread and posts it
        // otherwise, so callers on any thread can use this method.
        runOnUiThread(runnable)
    }

    override fun checkCameraHardware(): Boolean {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "checkCameraHardware")
        return (AppEnvironment.instance() as AppEnvironment).deviceInfo.hasFeature("camera")
    }

    override fun getStoreGroup(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getStoreGroup")
        return (AppEnvironment.instance() as AppEnvironment).context.getString(R.string.storeGroup)
    }

    /**
     * The engine's restore signal is turned into an app-wide UserStateRestored event on the
     * environment's event bus.
     */
    override fun onUserStateRestore() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "onUserStateRestore")
        AppEnvironment.eventBus().dispatch(UserStateEvent.UserStateRestored)
    }

    /**
     * Each event is stored in its own coroutine on the analytics scope, so this returns before any
     * store finishes and the loop does not fix the order in which the stores complete.
     */
    override fun addBqEvents(data: Array<ByteArray>) {
        val tracker = analytics as AnalyticsImpl
        for (event in data) {
            tracker.analyticsScope.launch { tracker.storeBqEvent(event) }
        }
    }

    override fun getFirebaseDeepLink(): String? {
        // The holder gets the application context on first use, and a context already set is kept
        // rather than replaced.
        if (AppContextHolder.context == null) {
            AppContextHolder.context = applicationContext
        }
        if (AppContextHolder.deepLinkProvider.value != null) {
            throw ClassCastException()
        }
        return null
    }

    override fun isAppInstalled(appId: String): Boolean {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "isAppInstalled")
        try {
            val packageManager = packageManager
            // The returned package info is discarded; only whether the lookup throws matters, and
            // any Throwable, not just a missing package, gives false.
            ProviderUtils.getPackageInfo(packageManager, appId, 1)
            return true
        } catch (e: Throwable) {
            return false
        }
    }

    override fun readyToReceiveMessages() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "readyToReceiveMessages")
        val messenger = engineMessenger as EngineMessengerImpl
        // The ready flag is set before pending messages are flushed, and the connectivity listener
        // is registered only after both; each call adds another new listener.
        messenger.isReady.set(true)
        messenger.sendPendingMessages()
        connectivityObserver.addListener(ConnectivityListener(this))
    }

    override fun getAndroidApiVersion(): Int {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getAndroidApiVersion")
        return Build.VERSION.SDK_INT
    }

    override fun dispatchException(msg: String, stackTrace: Array<String>) {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "dispatchException")
        // The exception details are handed to DispatchRunnable and processed on the main thread.
        val runnable = DispatchRunnable(msg, stackTrace)
        runOnUiThread(runnable)
    }

    override fun addErrorReportingMetadata(section: String, metadataJson: String) {
        // The parser returns null for null input only, which the non-null parameter rules out, but
        // Gson yields null for an empty or blank string, so the !! then throws
        // NullPointerException; malformed JSON makes Gson throw.
        val map = parseJsonToMap(metadataJson)!!
        FelisErrorReporting.addMetadata(section, map)
    }

    override fun setUserCountryCodeOverride(countryCode: String) {
        countryManagerBinding.setUserCountryCodeOverride(countryCode)
    }

    override fun getGameCenter(): GameCenterBinding {
        return gameCenterBinding
    }

    /**
     * Every preferences file opened through this activity is wrapped by the application-wide
     * PreferencesHolder under the same name, including a null name, which is passed through to
     * both calls.
     */
    final override fun getSharedPreferences(name: String?, mode: Int): SharedPreferences {
        val holder = PreferencesHolder.get(applicationContext)
        val sp = super.getSharedPreferences(name, mode)
        return holder.wrap(sp, name)
    }

    override fun setReminders(jsonString: String) {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "setReminders")
        notificationBinding.setReminders(jsonString)
    }

    /**
     * Gson with a Map<String, Any> TypeToken produces untyped values: numbers come back as Double,
     * so {"n":3} gives n = 3.0, and nested objects come back as maps; a null argument returns null
     * without parsing.
     */
    private fun parseJsonToMap(jamson: String?): Map<String, Any>? {
        val map: Map<String, Any>? = if (jamson != null) {
            val gson = Gson()
            val type = object : TypeToken<Map<String, Any>>() {}.type
            gson.fromJson(jamson, type)
        } else {
            null
        }
        return map
    }

    override fun getHubMapPlugin(): LanviTecBinding {
        return lanviTecBinding
    }

    override fun applicationQuit() {
        // Nothing more happens when SupportUtils reports the quit as already handled.
        if (SupportUtils.isAppQuit(this)) {
            return
        }
        // With the isAmazonBuild flag every activity in the task is finished; otherwise the home
        // screen is launched, which moves the app to the background without finishing it.
        if (resources.getBoolean(R.bool.isAmazonBuild)) {
            finishAffinity()
        } else {
            val intent = Intent("android.intent.action.MAIN")
            intent.addCategory("android.intent.category.HOME")
            // FLAG_ACTIVITY_NEW_TASK lets the launcher start in its own task, leaving this task in
            // place behind it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
        }
    }

    override fun launchInAppReview() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "launchInAppReview")
        val client = InAppReviewClient.create(applicationContext)
        val reviewRequest = ReviewTasks.run(ReviewRequest(client, this))
        if (reviewRequest.get() != null) {
            throw ClassCastException()
        }
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned first because this method and the other lifecycle overrides cast and use it.
        performanceTracker = AppEnvironment.performanceTracker()
        val deviceTimeManager =
            (AppEnvironment.component as CoreComponentImpl).deviceTimeManagerProvider.get()
        // The registered flag keeps the provider's manager from being added as a lifecycle
        // observer when it is already registered.
        if (!deviceTimeManager.registered) {
            lifecycle.addObserver(deviceTimeManager)
        }

        val activity = (activityComponent as ActivityComponentImpl).activity
        val obstructions = DisplayObstructionsModule.provide(activity)
        ProvidesChecks.checkNotNullFromProvides(obstructions)
        // Set here, before super.onCreate; onAttachedToWindow later calls attach on it.
        displayObstructions = obstructions
        val sdkInt = Build.VERSION.SDK_INT
        // From API 28 the title bar is removed and the cutout mode applied; requestWindowFeature
        // has to be called before any content view is set, so this stays ahead of super.onCreate.
        if (sdkInt >= 28) {
            val obstructionsActivity = (obstructions as DisplayObstructionsImpl).activity
            obstructionsActivity.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val window = obstructionsActivity.window
            val attributes = window.attributes
            WindowLayoutCompat.applyCutoutMode(attributes)
            // Assigning the attributes back makes the window apply the changed cutout mode.
            window.attributes = attributes
        }

        val tracker = performanceTracker as PerformanceTrackerImpl
        // An app loading trace still open at this point ends here, so it covers the time up to
        // activity creation; when none is open nothing is stopped.
        if (tracker.activeTraces.containsKey("AppLoading")) {
            tracker.stopTrace("AppLoading", "AppLoading")
        }

        val traceId = "OnCreateGame" + tracker.traceCounter.getAndIncrement()
        tracker.startTrace(traceId, "OnCreateGame")
        try {
            FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "onCreate (engine part)")
            super.onCreate(savedInstanceState)
        } finally {
            tracker.stopTrace(traceId, "OnCreateGame")
        }

        if (sdkInt >= 34) {
            ActivityApi34.configure(this)
        }

        // OnCreateTask runs the app's own setup after the superclass part; screenMetadataTracker
        // is read just below, so it has to be assigned by the time this returns.
        performanceTracker.trace("OnCreateFelis", OnCreateTask(this, savedInstanceState))

        val screenTracker = screenMetadataTracker
        // Multi-window mode callbacks exist only from API 24, so older devices get no listener and
        // only the observe call below.
        if (sdkInt >= 24) {
            addOnMultiWindowModeChangedListener(MultiWindowModeListener(screenTracker))
        }
        // Observation of this activity runs on the tracker's own dispatcher within its scope, so
        // onCreate does not wait for it.
        screenTracker.scope.launch(screenTracker.dispatcher) {
            screenTracker.observe(this@MainActivity)
        }
    }

    private fun applyRequestedOrientation(orientation: Int) {
        // Calls the framework setter directly, skipping this class's fold rule.
        super.setRequestedOrientation(orientation)
    }

    /**
     * Unless the fold state is FOLDED, the request is cached and full-sensor is applied instead;
     * e.g. landscape (0) on an unfolded device stores 0 in cachedOrientation and applies
     * SCREEN_ORIENTATION_FULL_SENSOR (10), while when folded 0 is applied as is. Both log lines
     * name the requested value, not the applied one.
     */
    final override fun setRequestedOrientation(requestedOrientation: Int) {
        largeScreenHandler.logOrientationState("before setRequestedOrientation(" + OrientationController.orientationName(requestedOrientation) + ")")

        val handler = largeScreenHandler
        var orientation = requestedOrientation
        if (handler.foldState != FoldState.FOLDED) {
            handler.cachedOrientation = requestedOrientation
            orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
        }
        super.setRequestedOrientation(orientation)
        largeScreenHandler.logOrientationState("after setRequestedOrientation(" + OrientationController.orientationName(requestedOrientation) + ")")
    }

    override fun addBqEvent(data: ByteArray) {
        val tracker = analytics as AnalyticsImpl

        // Stored asynchronously on the analytics scope like each item of addBqEvents, so this
        // returns before the store completes.
        tracker.analyticsScope.launch { tracker.storeBqEvent(data) }
    }

    override fun getDisplayObstructionsInfo(): String {
        return displayObstructionsBinding.getDisplayObstructionsInfo()
    }

    override fun showSettingsActivity() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "showSettingsActivity")
        runOnUiThread(ShowSettingsRunnable(this))
    }

    override fun getAppToken(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getAppToken")
        return (AppEnvironment.instance() as AppEnvironment).appToken.value
    }

    override fun getAuthentication(): AuthenticationBinding {
        return authenticationBinding
    }

    override fun getSystemFeatureController(
        feature: String
    ): SystemFeature {
        return (AppEnvironment.instance() as AppEnvironment).deviceInfo.feature(feature)
    }

    final override fun onDestroy() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "onDestroy")
        val holder = PreferencesHolder.get(applicationContext)
        // When the persistSharedPrefsBackend flag is set, the main thread blocks until pending
        // preference writes finish, so they complete before super.onDestroy runs.
        if (holder.context.resources.getBoolean(R.bool.persistSharedPrefsBackend)) {
            runBlocking { PreferencesHolder.awaitPendingWrites() }
        }

        super.onDestroy()
    }

    override fun getInternalStoragePath(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getInternalStoragePath")
        return (AppEnvironment.instance() as AppEnvironment).outfitDirectory.value
    }

    override fun onExitVideoGallery() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "onExitVideoGallery")
        val scope = (VideoGallery.component.value as VideoGalleryComponentImpl).coreComponent.applicationScope()
        // The exit work is launched on the video gallery's application scope and not awaited, so
        // this method returns at once.
        scope.launch { VideoGallery.onExit() }
    }

    override fun getBatteryInfo(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getBatteryInfo")

        val jsonParser = CoreComponent.get().jsonParser()
        val environment = AppEnvironment.instance() as AppEnvironment
        val batteryInfoState = environment.deviceInfo
        val batteryInfo = batteryInfoState.context.get() as Context
        val batteryIntentFilter = IntentFilter("android.intent.action.BATTERY_CHANGED")
        // Registering a null receiver for the sticky BATTERY_CHANGED broadcast returns its last
        // Intent without subscribing, or null if there is none, in which case 0 percent and not
        // charging are reported.
        val batteryStatus = batteryInfo.registerReceiver(null, batteryIntentFilter)
        var batteryLevelPct = 0.0f
        var isCharging = false
        if (batteryStatus != null) {
            val level = batteryStatus.getIntExtra("level", -1)
            val scale = batteryStatus.getIntExtra("scale", -1)
            val status = batteryStatus.getIntExtra("status", -1)
            if (level != -1 && scale != -1) {
                // The percentage is level over scale times 100; e.g. level 37 and scale 50 give
                // 74.0. A missing extra read as -1 leaves the value at 0.
                batteryLevelPct = level.toFloat() / scale * 100.0f
            }

            // BatteryManager status 2 is CHARGING and 5 is FULL, so a full battery still plugged
            // in counts as charging.
            if (status == 2 || status == 5) {
                isCharging = true
            }
        }

        // roundToInt rounds halves away from zero, e.g. 66.5 becomes 67.
        val batteryInfo1 = BatteryInfo(batteryLevelPct.roundToInt(), isCharging)

        val result = jsonParser.toJson(BatteryInfo::class.java, batteryInfo1)
        return result
    }

    override fun openApp(appId: String): Boolean {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "openApp")

        // Any exception while getting or starting the launch intent is turned into false by
        // runCatching; true means startActivity returned without throwing.
        return runCatching {
            startActivity(packageManager.getLaunchIntentForPackage(appId))
        }.isSuccess
    }

    override fun addErrorReportingMetadata(section: String, key: String, metadata: String) {
        FelisErrorReporting.addMetadata(section, key, metadata)
    }

    override fun getCompactAppName(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getCompactAppName")
        return AppEnvironment.instance().compactAppName
    }

    /**
     * Applies the same fold rule as setRequestedOrientation but calls the framework only when the
     * resulting value differs from the current request, so it returns true only on an actual
     * change; e.g. unfolded with full-sensor already requested gives false, and a null default
     * changes nothing and gives false.
     */
    fun resetOrientation(): Boolean {
        largeScreenHandler.logOrientationState("before resetOrientation()")
        val defaultOrientation = OrientationUtils.getDefaultOrientation(this)
        var changed = false
        if (defaultOrientation != null) {
            var orientation = defaultOrientation.toInt()
            val handler = largeScreenHandler
            if (handler.foldState != FoldState.FOLDED) {
                handler.cachedOrientation = orientation
                orientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
            }

            if (requestedOrientation != orientation) {
                super.setRequestedOrientation(orientation)
                changed = true
            }
        }
        largeScreenHandler.logOrientationState("after resetOrientation()")
        return changed
    }

    override fun openAppInfoDialog() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "openAppInfoDialog")

        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        val packageName = packageName
        // The package: URI makes the settings screen open on this app's own details page.
        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun logExternalAnalyticsEvent(
        eventName: String,
        jsonMap: String?
    ) {
        val tracker = analytics
        // A null or empty jsonMap gives null params, so the GAME event is tracked without
        // parameters, while malformed JSON makes Gson throw before anything is tracked.
        val params = parseJsonToMap(jsonMap)
        val event = AnalyticsEvent(AnalyticsEventType.GAME, eventName, params, null)
        tracker.track(event)
    }

    override fun getServerBaseUrl(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getServerBaseUrl")
        return AppEnvironment.config().server.getBaseUrl()
    }

    override fun onGameTransition(transitionType: Int) {
        SessionTracker.onGameTransition(this, transitionType)
    }

    final override fun onStop() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "onStop")

        // The stopped state is recorded before the superclass stop runs, the mirror of onStart
        // recording before its own superclass call.
        appStateMetadataTracker.track(SessionTrackerState.APP_STOPPED)
        if (widgets.iterator().hasNext()) {
            throw ClassCastException()
        }
        val tracker = performanceTracker as PerformanceTrackerImpl
        val traceId = "OnStopGame" + tracker.traceCounter.getAndIncrement()
        tracker.startTrace(traceId, "OnStopGame")
        try {
            super.onStop()
        } finally {
            tracker.stopTrace(traceId, "OnStopGame")
        }
    }

    override fun clearReminders() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "clearReminders")
        notificationBinding.clearReminders()
    }

    override fun openVideoGallery(
        url: String?,
        source: String?
    ) {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "openVideoGallery")
        // Completion and dispatch are handed to the gallery as callbacks built from this activity,
        // and source is given both to open and to the dispatch function.
        VideoGallery.open(this, url, source, CompletionCallback(this), DispatchFunction(source, this))
    }

    override fun nativeLogging(enabled: Boolean) {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "nativeLogging")
    }

    override fun getLoadingScreen(): LoadingScreenBinding {
        return loadingScreenBinding
    }

    override fun getPromoLibraryVersion(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getPromoLibraryVersion")
        return "32.6.4-world"
    }

    override fun getAppBuild(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getAppBuild")
        return AppEnvironment.instance().appVersionName
    }

    override fun getLibraryVersion(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getLibraryVersion")
        return "32.6.4-world"
    }

    override fun loadGridData(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "loadGridData")
        // The result of BlockingRunner.run is cast to String, so a result of any other type throws
        // ClassCastException.
        val data = BlockingRunner.run { GridDataStore.load() } as String
        return data
    }

    final override fun onExitParentalMode() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "onExitParentalMode")
        analytics.setParental(false)
    }

    override fun onEnterVideoGallery(source: String) {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "onEnterVideoGallery")
        val scope = (VideoGallery.component.value as VideoGalleryComponentImpl).coreComponent.applicationScope()
        scope.launch { VideoGallery.onEnter(source) }
    }

    override fun getInAppEventData(): String {
        if (AppContextHolder.context == null) {
            AppContextHolder.context = applicationContext
        }
        // The data is consumed: it is cleared before being returned, so a second call gives "{}"
        // until new data is set; "{}" is also returned when no service provider is present or the
        // data is null.
        if (AppContextHolder.serviceProvider.value != null) {
            val serviceProviderValue = DefaultServiceProvider.data
            DefaultServiceProvider.data = null
            if (serviceProviderValue != null) {
                return serviceProviderValue
            }
        }
        return "{}"
    }

    override fun getBuildTimestamp(): Long {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getBuildTimestamp")
        return (AppEnvironment.instance() as AppEnvironment).buildTimestamp.value
    }

    override fun getRestoreId(): String? {
        val playerId = getAuthentication().getPlayerId()
        var restoreId: String? = null
        // A null or empty player id gives a null restore id without reading either resource.
        if (playerId != null && playerId.length > 0) {
            val string = this.getString(R.string.plugin_restoreId_prefix)
            val string2 = this.getString(R.string.plugin_restoreId_billingEngine)
            // The prefix must be non-empty while the billing-engine part is optional; e.g. prefix
            // P, engine E and player 42 give P|E|42, and with an empty engine string P|42.
            if (string.length == 0) {
                throw IllegalArgumentException("invalid restore id prefix: $string")
            }
            restoreId = if (string2.length == 0) {
                "$string|$playerId"
            } else {
                "$string|$string2|$playerId"
            }
        }
        return restoreId
    }

    override fun getUserAgentName(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getUserAgentName")
        val userAgent = (AppEnvironment.instance() as AppEnvironment).userAgent.value
        // Every occurrence of " (gzip)" is removed, e.g. "X/1 (gzip)" becomes "X/1".
        return userAgent.replace(" (gzip)", "")
    }

    override fun getUid(): String? {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getUid")
        return AppEnvironment.instance().currentUid
    }

    override fun getInternetConnectionType(): Int {
        // The breadcrumb is recorded only when the logGetInternetConnectionType flag resource is
        // true.
        if (resources.getBoolean(R.bool.logGetInternetConnectionType)) {
            FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getInternetConnectionType")
        }
        val connectionType: ConnectionType? = AppEnvironment.config().connectivity.getConnectionType()

        // The engine receives 0 for no connection, 1 for mobile and 2 for Wi-Fi; the when covers
        // both enum values and null.
        return when (connectionType) {
            null -> 0
            ConnectionType.WIFI -> 2
            ConnectionType.MOBILE -> 1
        }
    }

    final override fun pauseEngine() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "pauseEngine")
        // Only the first of nested requests pauses the engine; e.g. two pauses make the count 2
        // but call super.pauseEngine once.
        enginePauseCount++
        if (enginePauseCount == 1) {
            super.pauseEngine()
        }
    }

    final override fun resumeEngine() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "resumeEngine")
        // The count never goes below zero, so an extra resume leaves it at 0 and still reaches
        // super.resumeEngine; e.g. from 2 the first resume only lowers it to 1 and the second
        // resumes the engine.
        if (enginePauseCount > 0) {
            enginePauseCount--
        }
        if (enginePauseCount == 0) {
            // A focus gain held back during the pause is delivered first, so the superclass sees
            // focus before the engine resumes.
            if (pendingWindowFocus) {
                pendingWindowFocus = false
                super.onWindowFocusChanged(true)
            }
            super.resumeEngine()
        }
    }

    final override fun isEnginePaused(): Boolean {
        return enginePauseCount > 0
    }

    override fun canSendEmail(): Boolean {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "canSendEmail")
        val intent = Intent("android.intent.action.VIEW", Uri.parse("mailto:test@test.com?subject=test&body=test"))
        // Returns true if at least one activity resolves a mailto VIEW intent; flags 0 applies no
        // extra match filter.
        return ProviderUtils.queryIntentActivities(packageManager, intent, 0).isNotEmpty()
    }

    override fun clearFirebaseDeepLink() {
        if (AppContextHolder.context == null) {
            AppContextHolder.context = applicationContext
        }
        if (AppContextHolder.deepLinkProvider.value != null) {
            throw ClassCastException()
        }
    }

    final override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Escape and back key presses go to the navigation first
        if ((event.keyCode == KeyEvent.KEYCODE_ESCAPE || event.keyCode == KeyEvent.KEYCODE_BACK) && event.action == KeyEvent.ACTION_DOWN && (navigation as NavigationImpl).handleBack()) {
            // Only ACTION_DOWN is checked, so the matching ACTION_UP still goes to
            // super.dispatchKeyEvent even when navigation handled the press.
            return true
        }
        return super.dispatchKeyEvent(event)
    }

    override fun getAdManager(): InventoryBinding {
        return inventoryBinding
    }

    override fun getAppId(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getAppId")
        return (AppEnvironment.instance() as AppEnvironment).appId.value
    }

    override fun getAppLanguage(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getAppLanguage")
        return AppEnvironment.instance().appLanguage
    }

    override fun getAppLocale(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getAppLocale")
        return (AppEnvironment.instance() as AppEnvironment).localeCode
    }

    override fun getAppVersion(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getAppVersion")
        return AppEnvironment.instance().appVersionName
    }

    override fun getAudioManager(): TalkbackBinding {
        return talkbackBinding
    }

    override fun getCommonQueryParams(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getCommonQueryParams")
        val uid = AppEnvironment.instance().currentUid
        // A null uid is passed as the string "null".
        val params = AppEnvironment.config().commonQueryParams.createQueryParams(null, uid ?: "null")
        // Keys are copied into a JSONObject; any JSONException, for instance from a NaN or
        // infinite Double value, turns the whole result into "{}".
        return try {
            val json = JSONObject()
            for (key in params.keys) {
                json.put(key, params[key])
            }
            json.toString()
        } catch (e: JSONException) {
            "{}"
        }
    }

    override fun getCommonQueryParamsString(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getCommonQueryParamsString")
        val uid = AppEnvironment.instance().currentUid
        // Builds the same parameters as getCommonQueryParams but returns them encoded by
        // QueryStrings instead of as JSON.
        return QueryStrings.encode(AppEnvironment.config().commonQueryParams.createQueryParams(null, uid ?: "null"))
    }

    override fun getGplay(): Boolean {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getGplay")
        return GooglePlayUtils.isAvailable(this)
    }

    override fun getPlatform(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getPlatform")
        return AppEnvironment.instance().platform
    }

    override fun getPromoNewsManager(): InventoryBinding.PromoNewsBinding {
        return inventoryBinding.getPromoNews()
    }

    override fun getUserCountryCodeOverride(): String? {
        return countryManagerBinding.getUserCountryCodeOverride()
    }

    override fun getWebQueryParamsString(): String {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "getWebQueryParamsString")
        val webQueryParams = AppEnvironment.config().webQueryParams
        val params = LinkedHashMap<String, Any>()
        val environment = webQueryParams.environmentInfo as AppEnvironment
        val uid = environment.currentUid
        // The map keeps insertion order, so uid comes first, then utm_source, then aGP only when
        // the age gate result is known; e.g. uid 5 and a passed gate give three keys, an unknown
        // gate only two, and a null uid becomes "null".
        params["uid"] = uid ?: "null"
        params["utm_source"] = environment.appId.value
        val ageGatePassed = webQueryParams.compliance.ageGate().isPassed()
        if (ageGatePassed != null) {
            params["aGP"] = ageGatePassed
        }
        return QueryStrings.encode(params)
    }

    override fun launchInlineInstall(packageName: String, fallbackUrl: String) {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "launchInlineInstall")
        // A started inline install records the package as an install target; otherwise the
        // fallback URL opens through openUrl, which also tracks any id parameter, and a redirect
        // event is logged.
        if (InlineInstaller.launch(packageName, fallbackUrl, this)) {
            AppEnvironment.installTracker().trackInstall(packageName)
        } else {
            openUrl(fallbackUrl)
            analytics.logEvent(LanviTecEvent("cross-promo", "redirect-on-click"))
        }
    }

    final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Every result goes to the superclass, billing and support handlers in that order before
        // the install handler check.
        super.onActivityResult(requestCode, resultCode, data)
        billing.onActivityResult(requestCode, resultCode, data)
        SupportUtils.onActivityResult(this, requestCode, resultCode, data)
        val installHandler = InlineInstaller.getInstallHandler(this, InstallHandlerFactory(this))
        // The closed listener fires only for the install handler's own request code and is cleared
        // right after, so it runs at most once per set listener.
        if (requestCode == InstallHandlerImpl.REQUEST_CODE) {
            installHandler.closedListener?.onClosed()
            installHandler.closedListener = null
        }
    }

    override fun onAdjustmentChange() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "onAdjustmentChange")
        AppEnvironment.eventBus().dispatch(UserStateEvent.UserStateAdjusted)
    }

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Attached only after the superclass has handled window attachment.
        displayObstructions.attach()
    }

    final override fun onBackPressed() {
        // super.onBackPressed is not called, so this override does not finish the activity itself;
        // the work is passed to BackPressedRunnable through runOnUiThread.
        runOnUiThread(BackPressedRunnable(this))
    }

    final override fun onEnterParentalMode() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "onEnterParentalMode")
        analytics.setParental(true)
    }

    final override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes getIntent return this newest intent instead of the one that started the
        // activity.
        setIntent(intent)
        // The intent reaches the billing intent handler only when one is set.
        Billing.intentHandler?.onPurchaseResult(intent)
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // When the bool resource is false, the saved fragment state is removed from the
        // saved-state registry bundle, so fragments are not restored from it on recreation; a
        // missing bundle is ignored.
        if (!(navigation as NavigationImpl).activity.resources.getBoolean(2131034133)) {
            val bundle = outState.getBundle("androidx.lifecycle.BundlableSavedStateRegistry.key")
            bundle?.remove("android:support:fragments")
        }
    }

    final override fun onStart() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "onStart")
        // The started state is recorded before the superclass start, which runs inside the
        // OnStartGame trace.
        appStateMetadataTracker.track(SessionTrackerState.APP_STARTED)
        val tracker = performanceTracker as PerformanceTrackerImpl
        val traceId = "OnStartGame" + tracker.traceCounter.getAndIncrement()
        tracker.startTrace(traceId, "OnStartGame")
        try {
            super.onStart()
        } finally {
            tracker.stopTrace(traceId, "OnStartGame")
        }
    }

    final override fun onWindowFocusChanged(hasFocus: Boolean) {
        // A focus gain while paused with the AppGameEngine.UNITY engine is held in
        // pendingWindowFocus for resumeEngine to deliver; any other event, including a focus loss,
        // clears the pending flag and goes straight to super.
        if (hasFocus &&
            (AppEnvironment.instance() as AppEnvironment).gameEngine.value == AppGameEngine.UNITY &&
            enginePauseCount > 0
        ) {
            pendingWindowFocus = true
        } else {
            pendingWindowFocus = false
            super.onWindowFocusChanged(hasFocus)
        }
        val mode = immersiveMode
        // System bars are hidden again on every focus gain, whether or not that gain was forwarded
        // to super.
        if (hasFocus) {
            SystemBarsHelper.hideSystemBars(mode.activity, mode.contentView)
        }
    }

    @Deprecated("Deprecated")
    override fun openShareDialog(title: String?, body: String, image: String?) {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "openShareDialog")
        // The title and body go to ShareDialogRunnable, which runs on the main thread.
        runOnUiThread(ShareDialogRunnable(this, title, body))
    }

    override fun openUrl(url: String) {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "openUrl")
        // An id query parameter, e.g. "?id=abc", is recorded as an install target before the URL
        // opens; for an opaque URI such as a mailto: link, getQueryParameter throws
        // UnsupportedOperationException.
        val queryParameter = Uri.parse(url).getQueryParameter("id")
        if (queryParameter != null) {
            AppEnvironment.installTracker().trackInstall(queryParameter)
        }
        runOnUiThread(OpenUrlRunnable(this, url))
    }

    override fun pauseToHome() {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "pauseToHome")
        runOnUiThread(PauseToHomeRunnable(this))
    }

    override fun reportBreadcrumb(message: String) {
        FelisErrorReporting.reportBreadcrumb(message)
    }

    override fun reportBreadcrumbWithMetadata(message: String, metadataJson: String, type: String) {
        // type must match a BreadcrumbType constant name exactly, otherwise valueOf throws
        // IllegalArgumentException; an empty metadata string makes the !! throw as in
        // addErrorReportingMetadata.
        val map = parseJsonToMap(metadataJson)!!
        FelisErrorReporting.reportBreadcrumbWithMetadata(message, map, BreadcrumbType.valueOf(type))
    }

    override fun reportNonFatalError(message: String, stackTrace: Array<String>) {
        // The message and frames come from the engine as strings and are turned into an
        // EngineException before being reported.
        FelisErrorReporting.reportNonFatalError(EngineException.fromStackTrace(message, stackTrace))
    }

    override fun reportNonFatalError(exception: Throwable) {
        FelisErrorReporting.reportNonFatalError(exception)
    }

    override fun saveAndSendStackTrace(message: String, stackTrace: Array<String>) {
        // Unlike reportNonFatalError, the rebuilt exception goes to sendLogs together with false
        // and this activity.
        FelisErrorReporting.sendLogs(EngineException.fromStackTrace(message, stackTrace), false, this)
    }

    override fun startSendingLogsViaEmail(
        recipientEmail: String?,
        subject: String?,
        body: String?,
        attachmentPaths: Array<String>?
    ) {
        FelisErrorReporting.reportBreadcrumb((logMarker as Interned).name, "startSendingLogsViaEmail")
        // The work runs through SendLogsRunnable on the main thread.
        runOnUiThread(SendLogsRunnable(this))
    }
}
