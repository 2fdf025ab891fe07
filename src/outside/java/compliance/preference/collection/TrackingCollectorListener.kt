/*
 * Wraps the controller's EvaluateCallback for a single collector. Each renderer callback records
 * an analytics event carrying this collector's id and the time since startTime, then passes the
 * call on to the wrapped listener. startTime must be set before evaluation starts, otherwise every
 * duration is measured from -1. onScreenShown also asks the renderer to show itself, and onFailure
 * clears the renderer before reporting.
 */
package compliance.preference.collection

import android.content.Context
import com.a11.compliance.core.data.internal.persistence.model.PreferenceCollectorData
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreference
import com.a11.compliance.core.data.internal.persistence.model.SubjectPreferenceCollector
import com.a11.compliance.core.data.internal.sharedpreferences.SharedPreferencesDataProvider
import logging.LoggerConfig
import persistence.JsonParser
import persistence.PersistenceDataController
import renderer.EvaluateCallback
import renderer.RendererController
import settings.ComplianceSettingsRepository
import tracking.AnalyticsEvent
import tracking.AnalyticsTracker
import tracking.CollectorExitType

internal class TrackingCollectorListener(
    private val collectionId: Long = -1L,
    private val analytics: AnalyticsTracker,
    private val sharedPreferencesDataProvider: SharedPreferencesDataProvider,
    private val dataController: PersistenceDataController,
    private val subjectPreferenceCollector: SubjectPreferenceCollector,
    private val listener: EvaluateCallback,
    private val rendererController: RendererController,
    complianceSettingsRepository: ComplianceSettingsRepository,
    private val jsonParser: JsonParser,
    context: Context
) : EvaluateCallback {
    /**
     * Written by the controller right before evaluate. Example: with startTime 5_000 and the
     * screen shown at 5_800, dur is 800.
     */
    var startTime: Long = -1

    override fun onData(data: PreferenceCollectorData) {
        // Log data received
        val dur = System.currentTimeMillis() - startTime
        val collectorId = subjectPreferenceCollector.id
        val complianceMode = sharedPreferencesDataProvider.getComplianceMode()
        // Takes the preference keyed by this collector's id from the returned payload. A null
        // payload, null preferences or a missing key sends the event with null data.
        val preference = data.payload?.preferences?.get(subjectPreferenceCollector.id)
        val stringData = preference?.let { preference ->
            jsonParser.toJson(SubjectPreference::class.java, preference)
        }
        // Records a standard exit, with the chosen preference as JSON.
        analytics.track(
            AnalyticsEvent(
                dur,
                collectorId,
                complianceMode,
                collectionId,
                CollectorExitType.STANDARD,
                stringData
            )
        )

        // Forwarded only after tracking, so the event is recorded before the controller moves on
        // to the next collector.
        listener.onData(data)
    }

    override fun onScreenShown(preferenceCollectorId: String) {
        // Log screen shown event
        val dur = System.currentTimeMillis() - startTime
        val collectorId = subjectPreferenceCollector.id
        val complianceMode = sharedPreferencesDataProvider.getComplianceMode()
        analytics.track(
            AnalyticsEvent(
                group = "compliance",
                name = "pref-collector-shown",
                dur = dur,
                enabled = true,
                collectorId = collectorId,
                complianceMode = complianceMode.tag,
                collectionId = collectionId,
                sendImmediately = true
            )
        )

        // The renderer is shown only once the screen reports that it is shown.
        rendererController.show()

        listener.onScreenShown(preferenceCollectorId)
    }

    override fun onScreenClosed() {
        if (LoggerConfig.enabled) {
            LoggerConfig.fileLogger.log("onScreenClosed")
        }
        // Log screen closed event
        val dur = System.currentTimeMillis() - startTime
        val collectorId = subjectPreferenceCollector.id
        val complianceMode = sharedPreferencesDataProvider.getComplianceMode()
        // No payload comes with a close, so the preference is read from the stored module config
        // instead.
        val stringData = dataController.getModuleConfig().config.preferences?.get(subjectPreferenceCollector.id)?.let { preference ->
            jsonParser.toJson(SubjectPreference::class.java, preference)
        }
        analytics.track(
            AnalyticsEvent(
                dur,
                collectorId,
                complianceMode,
                collectionId,
                CollectorExitType.USER_CLOSED,
                stringData
            )
        )

        listener.onScreenClosed()
    }

    override fun onFailure(message: String) {
        // Cleared first, so the controller's onFailure runs with the renderer already cleared.
        rendererController.clear()
        // Log failure event
        val dur = System.currentTimeMillis() - startTime
        val collectorId = subjectPreferenceCollector.id
        val complianceMode = sharedPreferencesDataProvider.getComplianceMode()
        analytics.track(
            AnalyticsEvent(
                group = "compliance",
                name = "pref-collector-failed",
                dur = dur,
                enabled = true,
                collectorId = collectorId,
                complianceMode = complianceMode.tag,
                collectionId = collectionId,
                reason = message,
                sendImmediately = true
            )
        )

        listener.onFailure(message)
    }
}
