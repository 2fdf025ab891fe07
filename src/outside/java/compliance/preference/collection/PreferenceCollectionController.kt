/*
 * Runs one preference collection: it picks the eligible collectors from the stored module config
 * and shows them one at a time through a RendererController. Each collector is wrapped in a
 * TrackingCollectorListener, which records analytics and then forwards the renderer's callbacks
 * back here. The run's state lives in fields (the queue of collectors left, collection id, start
 * time and initiator) that collectPreferences sets, so it must run before showNextCollector or any
 * callback. When data arrives, onData drops the queue head, marks that collector ineligible in the
 * saved config and shows the next one. An empty queue fires the completion event, while a failure
 * ends the run early; both notify the CollectionListener.
 */
package compliance.preference.collection

import age.AgeRangeManager
import android.content.Context
import com.a11.compliance.core.analytics.ComplianceMode
import com.a11.compliance.core.analytics.PreferenceCollectionCompletedEventData
import com.a11.compliance.core.collector.Initiator
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import evaluator.EvaluatorFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.LoggerConfig
import persistence.JsonParser
import persistence.PersistenceDataController
import renderer.EvaluateCallback
import renderer.RendererController
import settings.ComplianceSettingsRepository
import settings.PreferenceSettingsListener
import tracking.AnalyticsEvent
import tracking.AnalyticsTracker

internal class PreferenceCollectionController(
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val analytics: AnalyticsTracker,
    private val persistenceDataController: PersistenceDataController,
    private val listener: CollectionListener,
    private val preferenceSettingsListener: PreferenceSettingsListener,
    private val evaluatorFactory: EvaluatorFactory,
    private val jsonParser: JsonParser,
    private val complianceSettingsRepository: ComplianceSettingsRepository,
    private val ageRangeManager: AgeRangeManager,
    private val scope: CoroutineScope,
    private val context: Context
) : EvaluateCallback {

    /**
     * Assigned in collectPreferences; calling showNextCollector before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rendererController: RendererController
    /**
     * Stays -1 until a run with eligible collectors reads it from shared preferences; it is then
     * attached to every event and handed to each TrackingCollectorListener.
     */
    private var collectionId: Long = -1
    /**
     * Queue of collectors still to handle. Index 0 is the collector currently being evaluated or
     * shown, and it leaves the queue only when its evaluators fail or when its data arrives.
     */
    private lateinit var eligiblePreferenceCollectorsLeft: ArrayList<SubjectPreferenceCollector>
    /**
     * Base for the duration reported in the completed event.
     */
    private var collectionStartTime: Long = -1
    /**
     * Kept because onData has no initiator parameter, yet the next showNextCollector call needs
     * one to build the URL.
     */
    private var collectionInitiator: Initiator? = null

    /**
     * Starts the preference collection and shows the eligible preference collectors one after another.
     */
    fun collectPreferences(
        rendererController: RendererController,
        preferenceCollectorId: String,
        initiator: Initiator? = null,
        firstTimeShown: Boolean = false
    ) {
        this.rendererController = rendererController
        collectionInitiator = initiator
        logDebug("collectPreferences")
        // Replaces any queue left from an earlier run.
        eligiblePreferenceCollectorsLeft = getEligiblePreferenceCollectors(initiator, preferenceCollectorId)
        logDebug("preference collectors eligible for show: ${eligiblePreferenceCollectorsLeft.map { it.id }}")

        if (eligiblePreferenceCollectorsLeft.isNotEmpty()) {
            // The id is only read here, never incremented, so runs keep whatever value is stored
            // under this key.
            collectionId = sharedPreferencesDataProvider.getLong("O7ComplianceEvent_CollectionId")
            collectionStartTime = System.currentTimeMillis()

            // Without an initiator the collection is reported as started by legislation
            val startedBy = initiator ?: Initiator.LEGISLATION
            logDebug("fireCollectionStartedEvent - initiator = ${startedBy.tag}")
            analytics.track(
                AnalyticsEvent(
                    group = "compliance",
                    name = "pref-collection-started",
                    enabled = true,
                    complianceMode = sharedPreferencesDataProvider.getComplianceMode().tag,
                    collectionId = collectionId,
                    data = persistenceDataController.getModuleVersion(),
                    reason = startedBy.tag,
                    sendImmediately = true
                )
            )
            // A collection started from the preference settings is not marked as incomplete
            if (initiator == Initiator.PREFERENCE_SETTINGS) {
                sharedPreferencesDataProvider.setCollectionState(null)
            } else {
                // This state stays set until the queue empties in showNextCollector; onFailure
                // does not clear it.
                sharedPreferencesDataProvider.setCollectionState("INCOMPLETE_COLLECTION")
            }

            logDebug("collectPreferences() call,eligiblePreferenceCollectorsLeft.isNotEmpty will call showPreferenceCollector()")

            showNextCollector(firstTimeShown, initiator)
        } else {
            logDebug("collectPreferences - no eligible preference collectors")
            // Nothing eligible: no analytics are sent, and collectionId and collectionStartTime
            // keep their earlier values.
            sharedPreferencesDataProvider.setCollectionState(null)
            listener.onCollectionFinished()
        }
    }

    /**
     * With "all", every configured collector is taken; otherwise only the first one whose id
     * matches, so an unknown id or a missing list yields an empty result. Example: A has
     * isEligible=false and showInSettings=true, B has isEligible=true. With PREFERENCE_SETTINGS
     * the result is [A, B]; with a null initiator it is [B]. Returning a new ArrayList lets the
     * queue remove items without altering the config's list.
     */
    fun getEligiblePreferenceCollectors(
        initiator: Initiator? = null,
        preferenceCollectorId: String = "all"
    ): ArrayList<SubjectPreferenceCollector> {
        val preferenceCollectors =
            persistenceDataController.getModuleConfig().config.preferenceCollectors?.let { collectors ->
                if (preferenceCollectorId == "all") {
                    collectors
                } else {
                    collectors.firstOrNull { it.id == preferenceCollectorId }?.let { listOf(it) }
                }
            }.orEmpty()
        val eligiblePreferenceCollectors = preferenceCollectors.filter {
            it.isEligible || (initiator == Initiator.PREFERENCE_SETTINGS && it.showInSettings)
        }
        return ArrayList(eligiblePreferenceCollectors)
    }

    /**
     * Shows the next eligible preference collector, or completes the collection when none are left.
     */
    fun showNextCollector(firstTimeShown: Boolean = false, initiator: Initiator? = null) {
        // The queue is empty, so the collection is complete.
        if (eligiblePreferenceCollectorsLeft.isEmpty()) {
            logDebug("showPreferenceCollector - No more preference collectors")
            rendererController.clear()
            sharedPreferencesDataProvider.setCollectionState(null)
            // Stores UNPROTECTED as the compliance mode name once every collector has been
            // handled.
            sharedPreferencesDataProvider.putString(
                "O7ComplianceEvent_ComplianceMode",
                ComplianceMode.UNPROTECTED.name
            )

            val moduleConfig = persistenceDataController.getModuleConfig().config
            val preferenceCollectionCompletedEventData = PreferenceCollectionCompletedEventData(
                moduleConfig.regulations,
                moduleConfig.moduleVersion,
                moduleConfig.preferenceCollectors,
                moduleConfig.preferences,
                moduleConfig.evaluators
            )
            // Example: a run started at 10_000 ms and finishing at 25_000 ms reports dur = 15_000.
            val dur = System.currentTimeMillis() - collectionStartTime
            analytics.track(
                AnalyticsEvent(
                    group = "compliance",
                    name = "pref-collection-completed",
                    dur = dur,
                    enabled = true,
                    complianceMode = sharedPreferencesDataProvider.getComplianceMode().tag,
                    collectionId = collectionId,
                    data = jsonParser.toJson(
                        PreferenceCollectionCompletedEventData::class.java,
                        preferenceCollectionCompletedEventData
                    ),
                    sendImmediately = true
                )
            )

            listener.onCollectionFinished()
        } else {
            // The head is read but not removed, because it must stay at index 0 until
            // updateShownPreferenceCollector takes it off after data arrives.
            val collector = eligiblePreferenceCollectorsLeft[0]
            val id = collector.id

            // Skip collectors whose evaluators do not pass
            if (!areEvaluatorsPassing(collector)) {
                // Each failing collector is dropped and the method recurses, so the recursion
                // depth is at most the queue size. The return stops the rejected collector from
                // being shown. The recursive call passes only the initiator, so firstTimeShown
                // falls back to false.
                logDebug("showPreferenceCollector - show not allowed for $id" + "" +
                        "eligiblePreferenceCollectorsLeft.size:${eligiblePreferenceCollectorsLeft.size}")

                // Remove collector from eligiblePreferenceCollectorsLeft
                eligiblePreferenceCollectorsLeft.removeAt(0)

                //Show next collector from eligiblePreferenceCollectorsLeft
                showNextCollector(initiator = initiator)
                return
            }

            val collectorData = PreferenceCollectorData(
                collectorId = collector.id,
                payload = persistenceDataController.getPayload()
            )

            // A new listener is made for each collector. It receives the renderer's callbacks
            // first and passes them on to this controller.
            val dataListener = TrackingCollectorListener(
                collectionId,
                analytics,
                sharedPreferencesDataProvider,
                persistenceDataController,
                collector,
                this,
                rendererController,
                complianceSettingsRepository,
                jsonParser,
                context
            )
            val dataJson = jsonParser.toJson(PreferenceCollectorData::class.java, collectorData)
            val url = collector.url
            val params = collector.params
            val urlBuilder = ComplianceUrlBuilder(url, params, initiator, complianceSettingsRepository, sharedPreferencesDataProvider)
            // Uses the renderer's secondary activity when one is held, otherwise the context given
            // to this controller.
            val activity = rendererController.getSecondary()?.get()
            val uiContext = activity ?: context
            val urlString = urlBuilder.buildUrl(uiContext)

            logDebug("url = $urlString")
            logDebug("dataJson = $dataJson")

            // Set immediately before the started event and the evaluate call, so that the
            // listener's durations count from this point.
            dataListener.startTime = System.currentTimeMillis()
            analytics.track(
                AnalyticsEvent(
                    group = "compliance",
                    name = "pref-collector-started",
                    enabled = true,
                    collectorId = id,
                    complianceMode = sharedPreferencesDataProvider.getComplianceMode().tag,
                    collectionId = collectionId,
                    sendImmediately = true
                )
            )

            // The result arrives asynchronously through dataListener, and the run continues in
            // onData, onScreenClosed or onFailure.
            rendererController.evaluate(urlString, dataJson, dataListener)
        }
    }

    /**
     * Pre-check loop for preference collectors
     */
    fun canCollect(): Boolean {
        // Uses the default arguments (all collectors, null initiator), so showInSettings plays no
        // part here. All three checks must pass, and the web bundle flag counts as ready when it
        // has never been stored.
        val isAnyPreferenceCollectorReadyForCollection = getEligiblePreferenceCollectors().any { areEvaluatorsPassing(it) }

        val isWebBundleReady = sharedPreferencesDataProvider.getBoolean("O7Compliance_IsWebBundleReady", true)
        val isAgeRangeReady = ageRangeManager.getAgeRange() != null

        logDebug("canCollect - isAnyPreferenceCollectorReadyForCollection = $isAnyPreferenceCollectorReadyForCollection, isWebBundleReady = $isWebBundleReady, isAgeRangeReady = $isAgeRangeReady")

        return (isAnyPreferenceCollectorReadyForCollection
                && isWebBundleReady
                && isAgeRangeReady)
    }

    /**
     * A null evaluator list passes, and an empty one passes too because all on an empty list is
     * true. all stops at the first evaluator that returns false.
     */
    fun areEvaluatorsPassing(preferenceCollector: SubjectPreferenceCollector): Boolean {
        return preferenceCollector.evaluators?.all { evaluatorInfo ->
            val evaluator = evaluatorFactory.provideEvaluator(evaluatorInfo.type, sharedPreferencesDataProvider)
            val evaluationResult = evaluator.evaluate(evaluatorInfo)
            evaluationResult
        } ?: true
    }

    /**
     * Marks the shown collector as no longer eligible and stores the updated module config.
     */
    private suspend fun updateShownPreferenceCollector() {
        logDebug("updateShownPreferenceCollector() call, eligiblePreferenceCollectorsLeft.size:${eligiblePreferenceCollectorsLeft.size}")
        // Assumes the collector that sent data is still the queue head; on an empty queue,
        // removeAt(0) throws IndexOutOfBoundsException.
        val shownCollectorId = eligiblePreferenceCollectorsLeft.removeAt(0).id
        val moduleConfig = persistenceDataController.getModuleConfig().config
        // Once saved, later eligibility checks skip this collector unless the initiator is
        // PREFERENCE_SETTINGS and the collector has showInSettings set.
        moduleConfig.preferenceCollectors?.firstOrNull { it.id == shownCollectorId }?.isEligible = false
        persistenceDataController.saveModuleConfig(moduleConfig)
    }

    /**
     * The data itself is ignored here, since the TrackingCollectorListener has already reported
     * it. The suspend update runs inside scope before the next collector is shown.
     */
    override fun onData(data: PreferenceCollectorData) {
        // Handle user selected preference
        scope.launch {
            updateShownPreferenceCollector()
            showNextCollector(initiator = collectionInitiator)
        }
    }

    override fun onScreenShown(preferenceCollectorId: String) {
        logDebug("onScreenShown - collector = $preferenceCollectorId")
    }

    /**
     * Closing only dismisses the settings listener; it neither advances the queue nor calls
     * onCollectionFinished.
     */
    override fun onScreenClosed() {
        logDebug("onScreenClosed")
        preferenceSettingsListener.dismiss()
    }

    /**
     * Ends the run without showing the remaining collectors and leaves the stored collection state
     * as it was.
     */
    override fun onFailure(message: String) {
        logDebug("onFailure - error = $message")
        listener.onCollectionFinished()
    }
}

/**
 * Writes to the file logger only while LoggerConfig.enabled is true.
 */
private fun logDebug(message: String) {
    if (LoggerConfig.enabled) {
        LoggerConfig.fileLogger.log(message)
    }
}
