/*
 * Implements CompliancePresenter by delegating to the ComplianceImpl taken from
 * Compliance.instance. initialize must run before the methods that read core fields. It maps
 * InitConfig onto ComplianceSettings, builds the dependency component or reuses an existing one,
 * and fills the core's fields (scope, preferences, controllers, state updater, evaluator) before
 * marking the core initialized. Each ConsentListener is wrapped in a ListenerBinding, and the pair
 * is kept in a local map so removal can hand the same binding back to the core. The dialog methods
 * either open a single preference collector directly or show a preference-settings page built from
 * a JSON payload and a URL.
 */
package compliance.outfit7

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Environment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ProcessLifecycleOwner
import app.config.ComplianceChecker
import app.config.CompliancePresenter
import app.config.ConsentListener
import app.config.FlowTemplate
import app.config.InitConfig
import app.config.data.ConfigData
import app.context.AppContext
import app.dialog.DialogRequest
import app.util.ThreadUtils
import app.wrapper.ComplianceCheckerWrapper
import com.a11.compliance.core.collector.Initiator
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.ixtenix.compliance.api.data.SubjectDataApi
import compliance.core.Compliance
import compliance.core.ComplianceSettings
import compliance.core.PreferenceSettingsFlow
import compliance.core.StoreGroup
import compliance.core.di.ComplianceAppComponent
import compliance.core.di.ComplianceComponentHolder
import compliance.core.internal.ComplianceImpl
import compliance.core.internal.ComplianceSettingsRepository
import compliance.core.model.StateUpdate
import compliance.core.preferences.ComplianceEvaluator
import compliance.core.preferences.PreferenceCollectorUrlBuilder
import compliance.core.preferences.PreferenceSettingsController
import compliance.core.state.ComplianceCheckResultSyncer
import compliance.core.state.ComplianceStateRefresher
import compliance.core.state.StateUpdater
import compliance.core.ui.PreferenceCollectorDialog
import compliance.core.util.ComplianceLogger
import compliance.core.util.FileLogger
import compliance.core.util.addSynchronized
import java.io.File
import java.lang.ref.WeakReference
import java.util.Collections
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ComplianceFacade : CompliancePresenter {

    /**
     * The cast throws ClassCastException if Compliance.instance is any other Compliance
     * implementation. The methods below use ComplianceImpl members directly.
     */
    val core = Compliance.instance as ComplianceImpl

    /**
     * Maps each caller-supplied listener to the exact binding added to core.listeners;
     * core.listeners holds bindings, not listeners. This is a plain HashMap with no locking.
     */
    private val listeners = HashMap<ConsentListener, ListenerBinding>()
    val resultMapper = CheckResultMapper()
    val settingsMapper = SettingsMapper()
    val listenerHelper = ComplianceCheckerWrapper(this)
    /**
     * Gets this facade, not a snapshot of core state, and reads core.subjectDataApi on every call.
     * It can only answer after initialize has set that field.
     */
    private val subjectDataProvider = SubjectDataProvider(this)

    /**
     * Both properties return the objects created at construction, the same instance on every
     * access.
     */
    override val dataStore: SubjectDataApi
        get() = subjectDataProvider

    override val complianceChecker: ComplianceChecker
        get() = listenerHelper

    override fun collectPreferences(activity: Activity, preferenceCollectorId: String) {
        core.showPreferenceCollector(activity, preferenceCollectorId)
    }

    override fun getRegion(): String {
        return "6.2.1"
    }

    /**
     * check throws IllegalStateException if this listener is already registered. After the binding
     * joins core.listeners, a result is dispatched to it at once on the core scope, but only when
     * the core is initialized and not in the middle of a state update. Otherwise nothing is sent
     * from here.
     */
    override fun setConsentListener(consentListener: ConsentListener) {
        check(!listeners.containsKey(consentListener))
        val listenerBinding = ListenerBinding(resultMapper, consentListener)
        listeners[consentListener] = listenerBinding
        ThreadUtils.assertMainThread()
        core.listeners.add(listenerBinding)
        if (!core.isUpdatingState) {
            if (core.initialized) {
                core.scope.launch {
                    core.dispatchResult(listenerBinding)
                }
            }
        }
    }

    /**
     * Stores the given int in core preferences under the O7Compliance_BirthYear key.
     */
    override fun setPrivacyLevel(value: Int) {
        core.preferences.putInt(value, "O7Compliance_BirthYear")
    }

    /**
     * Once onboarding is complete, the request is finished at once by resuming its continuation.
     * This happens only while the continuation is still active, because resuming a completed or
     * cancelled continuation is not allowed. Before onboarding, the collector with id "all" is
     * shown and the continuation is not resumed here.
     */
    override fun showDialog(activity: FragmentActivity, info: DialogRequest) {
        if (core.preferences.isOnboardingCompleted()) {
            info.continuation.takeIf { it.isActive }?.resume(Unit)
        } else {
            core.showPreferenceCollector(activity, "all")
        }
    }

    override fun isReady(): Boolean {
        return core.ready.get()
    }

    override fun initialize(context: Context, initData: InitConfig) {
        // Both when expressions are exhaustive over their enums, so a new FlowTemplate or
        // StoreGroup value must be mapped before the code compiles.
        val preferenceSettings = when (initData.flowTemplate) {
            FlowTemplate.DISABLE -> PreferenceSettingsFlow.DISABLE
            FlowTemplate.AUTO -> PreferenceSettingsFlow.AUTO
            FlowTemplate.GOOGLE -> PreferenceSettingsFlow.GOOGLE
            FlowTemplate.AMAZON -> PreferenceSettingsFlow.AMAZON
            FlowTemplate.HUAWEI -> PreferenceSettingsFlow.HUAWEI
        }
        val storeGroup = when (initData.storeGroup) {
            app.config.StoreGroup.UNDEFINED -> StoreGroup.UNDEFINED
            app.config.StoreGroup.CHINA -> StoreGroup.CHINA
            app.config.StoreGroup.GAMELOFT -> StoreGroup.GAMELOFT
        }
        // A null init callback stays null; otherwise it is wrapped so the core receives a
        // ConsentCallback.
        val complianceSettings = ComplianceSettings(
            initData.uid,
            initData.publisherId,
            initData.publisherName,
            initData.language,
            preferenceSettings,
            initData.debugLoggingEnabled,
            storeGroup,
            initData.testMode,
            initData.callback?.let(::CallbackWrapper),
        )
        // File logging is set up only when debug logging is requested. Otherwise
        // ComplianceLogger.enabled is left as it was, not set to false.
        if (initData.debugLoggingEnabled) {
            ComplianceLogger.enabled = true

            // getExternalFilesDir can return null, for example when shared storage is unavailable.
            // The fallback builds the app-specific path by hand. Below Android 11 (R) it uses
            // getExternalStorageDirectory; from R on it uses a literal /sdcard path. Any exception
            // also falls back to the literal path. Example: package com.example gives
            // /sdcard/Android/data/com.example/files.
            val obb = context.getExternalFilesDir(null)?.absolutePath ?: run {
                val packageName = context.packageName
                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
                        Environment.getExternalStorageDirectory().absolutePath + "/Android/data/" + packageName + "/files"
                    else
                        "/sdcard/Android/data/$packageName/files"
                } catch (ex: Exception) {
                    "/sdcard/Android/data/" + packageName + "/files"
                }
            }
            // Log files go in a compliance subfolder of that directory, and the FileLogger is
            // given Dispatchers.IO.
            val filesDir = File(obb, "compliance")
            ComplianceLogger.fileLogger = FileLogger(filesDir, Dispatchers.IO)
        }
        // Set before the component is built, because the component is constructed with this
        // repository.
        core.complianceSettingsRepository = ComplianceSettingsRepository(complianceSettings)
        val appContext = AppContext.get()
        val settingsRepository = core.complianceSettingsRepository
        // A new component is built only when the holder is empty. A later initialize reuses the
        // existing one, so its new settings repository and callback do not reach the component,
        // even though core.complianceSettingsRepository above is replaced.
        if (ComplianceComponentHolder.instance == null) {
            ComplianceComponentHolder.instance = ComplianceAppComponent(
                appContext,
                core,
                core,
                core,
                settingsRepository,
                complianceSettings.callback,
            )
        }
        val testAppComponent = ComplianceComponentHolder.instance!!
        core.complianceAppComponent = testAppComponent
        core.scope = testAppComponent.scopeProvider.get()
        core.dispatcher = testAppComponent.dispatcherProvider.get()
        testAppComponent.jsonParserProvider.get()
        core.preferences = testAppComponent.sharedPreferencesProvider.get()
        core.checkerFactory = testAppComponent.checkerFactoryProvider.get()
        core.preferenceCollectorController = testAppComponent.preferenceCollectorController()
        // Assembled directly from the component's providers, as is the state refresher below.
        core.preferenceSettingsController = PreferenceSettingsController(
            testAppComponent.sharedPreferencesProvider.get(),
            testAppComponent.repositoryProvider.get(),
            testAppComponent.preferenceCollectorController(),
            testAppComponent.checkerFactoryProvider.get(),
            testAppComponent.preferenceSettingsApi,
            testAppComponent.complianceSettingsRepository,
            testAppComponent.jsonParserProvider.get(),
            testAppComponent.appContext.context,
        )
        core.stateRefresher = ComplianceStateRefresher(
            testAppComponent.advertisingIdInfoManagerProvider.get(),
            testAppComponent.checkerFactoryProvider.get(),
            testAppComponent.sharedPreferencesProvider.get(),
            testAppComponent.repositoryProvider.get(),
        )
        val scope = testAppComponent.scopeProvider.get()
        val preferences = testAppComponent.sharedPreferencesProvider.get()
        val repository = testAppComponent.repositoryProvider.get()
        val consentFetcher = testAppComponent.consentFetcherProvider.get()
        val trackingDataConsentApi = testAppComponent.trackingDataConsentApiProvider.get()
        // Each provider result is null-checked and throws NullPointerException with the given
        // message. The HashSet drops entries that are equal by equals/hashCode, so if two
        // providers return the same object the unmodifiable set holds fewer than three syncers.
        val syncers = ArrayList<ComplianceCheckResultSyncer>(3)
        syncers.add(testAppComponent.checkResultSyncerProvider.get() ?: throw NullPointerException("Set contributions cannot be null"))
        syncers.add(testAppComponent.consentResultSyncerProvider.get() ?: throw NullPointerException("Set contributions cannot be null"))
        syncers.add(testAppComponent.stateResultSyncerProvider.get() ?: throw NullPointerException("Set contributions cannot be null"))
        val complianceCheckResultSyncers: Set<ComplianceCheckResultSyncer> = if (syncers.isEmpty()) {
            Collections.emptySet()
        } else if (syncers.size == 1) {
            Collections.singleton(syncers[0])
        } else {
            Collections.unmodifiableSet(HashSet(syncers))
        }
        val workDispatcher = testAppComponent.workDispatcherProvider.get()
        core.stateUpdater = StateUpdater(
            scope,
            testAppComponent.complianceInitializer,
            preferences,
            repository,
            consentFetcher,
            trackingDataConsentApi,
            complianceCheckResultSyncers,
            workDispatcher,
        )
        core.subjectDataApi = testAppComponent.subjectDataApiProvider.get()
        core.advertisingIdInfoManager = testAppComponent.advertisingIdInfoManagerProvider.get()
        core.stateRepository = testAppComponent.stateRepositoryProvider.get()
        core.processLifecycle = ProcessLifecycleOwner.get().lifecycle
        // Built from core.subjectDataApi and core.checkerFactory, so both assignments above must
        // come first.
        val complianceCheckerFactory = ComplianceEvaluator(core.subjectDataApi, core.checkerFactory)
        core.complianceEvaluator = complianceCheckerFactory
        // core is registered as an advertising-id observer before refresh is triggered, so the
        // result of this refresh can reach it. It is then added as a process-lifecycle observer.
        core.advertisingIdInfoManager.observers.addSynchronized(core)
        core.advertisingIdInfoManager.refresh()
        core.processLifecycle.addObserver(core)
        // A non-empty uid starts a state update and includes the publisher id when one is set. An
        // empty uid only logs, and only if logging is on. In both cases initialized becomes true
        // afterwards, which lets setConsentListener dispatch results at once.
        val uid = complianceSettings.uid
        if (uid.isNotEmpty()) {
            core.updateState(
                complianceSettings.publisherId?.let {
                    StateUpdate(uid, it)
                } ?: StateUpdate(uid),
            )
        } else if (ComplianceLogger.enabled) {
            ComplianceLogger.fileLogger.write("Loading compliance configuration failed." + " Invalid UID parameter detected. Call updateState() with proper values.")
        }
        core.initialized = true
    }

    /**
     * Consent is reported as required exactly when the preference settings can be shown; the log
     * text names the controller call, not this method.
     */
    override fun isConsentRequired(): Boolean {
        if (ComplianceLogger.enabled) {
            ComplianceLogger.fileLogger.write("canShowPreferenceSettings")
        }
        return core.preferenceSettingsController.canShowPreferenceSettings()
    }

    override fun load(arg: Context) {
        // Nothing to load.
    }

    /**
     * Must run on the main thread. Nothing happens when the settings cannot be shown or a settings
     * dialog is already showing. Otherwise the showing flag is set, any other active dialog is
     * dismissed and a new dialog is bound to the controller.
     */
    override fun showConsentDialog(activity: Activity) {
        ComplianceLogger.log("showPreferenceSettings")
        ThreadUtils.assertMainThread()
        ComplianceLogger.log("showPreferenceSettingsInternal")
        if (!core.preferenceSettingsController.canShowPreferenceSettings()) {
            ComplianceLogger.log("showPreferenceSettingsInternal - can't show, returning...")
        } else if (core.preferenceSettingsShowing) {
            ComplianceLogger.log("showPreferenceSettingsInternal - already showing, return")
        } else {
            core.preferenceSettingsShowing = true
            core.activeDialog?.dismiss()
            val dialog = PreferenceCollectorDialog(core.complianceAppComponent.jsonParserProvider.get())
            // Held weakly so the dialog does not keep a destroyed activity alive.
            dialog.activityReference = WeakReference(activity)
            val controller = core.preferenceSettingsController
            controller.dialog = dialog
            val preferenceCollectors = controller.getPreferenceCollectors()
            // With exactly one collector, the settings page is skipped: the initiator is saved as
            // PREFERENCE_SETTINGS and that collector opens directly. With zero or several
            // collectors, the preference-settings page is shown instead.
            if (preferenceCollectors.size == 1) {
                val collectorId = preferenceCollectors.first().id
                val message = "Only [$collectorId] PreferenceCollector available; showing it directly"
                if (ComplianceLogger.enabled) {
                    ComplianceLogger.fileLogger.write(message)
                }
                controller.preferences.saveInitiator("PREFERENCE_SETTINGS")
                controller.preferenceCollectorController.show(dialog, collectorId, Initiator.PREFERENCE_SETTINGS, true)
            } else {
                // copy keeps the rest of the stored payload and replaces only the collector list
                // with the current one.
                val payload = controller.repository.getPreferenceCollectorPayload()
                    .copy(preferenceCollectors = preferenceCollectors)
                val data = PreferenceCollectorData("preference-settings", payload)
                val json = controller.jsonParser.toJson(PreferenceCollectorData::class.java, data)
                val urlBuilder = PreferenceCollectorUrlBuilder(
                    collectorId = "preference-settings",
                    initiator = Initiator.PREFERENCE_SETTINGS,
                    settingsRepository = controller.settingsRepository,
                    preferences = controller.preferences,
                )
                // Prefer the showing activity, fall back to the application context
                val url = urlBuilder.build(dialog.activityReference?.get() ?: controller.context)
                if (ComplianceLogger.enabled) {
                    ComplianceLogger.fileLogger.write("url = $url")
                }
                if (ComplianceLogger.enabled) {
                    ComplianceLogger.fileLogger.write("data json = $json")
                }
                dialog.show(url, json, controller)
            }
            // Recorded in both branches, so a later call can dismiss it before opening another
            // dialog.
            core.activeDialog = dialog
        }
    }

    /**
     * Unlike initialize, the uid is not checked for emptiness here, and forceUpdate, country and
     * language are passed through as well.
     */
    override fun setConfig(config: ConfigData) {
        core.updateState(
            StateUpdate(
                config.uid,
                config.publisherId,
                config.forceUpdate,
                config.country,
                config.language,
            ),
        )
    }

    /**
     * Listeners that were never registered are ignored; only a found binding is removed from the
     * core, after the main-thread assertion.
     */
    override fun removeConsentListener(consentListener: ConsentListener) {
        val listenerBinding = listeners.remove(consentListener)
        if (listenerBinding != null) {
            ThreadUtils.assertMainThread()
            core.listeners.remove(listenerBinding)
        }
    }
}
