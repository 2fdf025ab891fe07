/*
 * Forwards analytics events to Firebase Analytics and keeps Firebase consent and the stored app
 * instance ID in step with the app. initialize must run first: it fills config and
 * firebaseRepository, along with the base tracker's context, compliance, scope and dispatcher,
 * from the shared component. sendTrackerUpdate then creates the FirebaseAnalytics instance, which
 * turns isEnabled on, and runs trackerUpdate. Until then the analytics field is null, so
 * trackEventInternal logs nothing and trackerUpdate returns early.
 */
package app.firebase

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import app.analytics.AdImpressionEvent
import app.analytics.AnalyticsEvent
import app.analytics.AnalyticsEventType
import app.analytics.PurchaseEvent
import app.config.Deferred
import app.config.data.AdRequestFactory2
import app.di.ConfigFactory
import app.di.provider.ComponentProvider
import app.di.scope.ScopedProvider
import app.tracking.BaseTracker
import com.google.android.gms.tasks.Task
import com.google.firebase.analytics.FirebaseAnalytics
import com.ixtenix.felis.core.analytics.tracker.external.ExternalTrackerId
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.EnumMap
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * A tracker implementation for sending events to Firebase Analytics.
 */
public class FirebaseEventTracker : BaseTracker() {

    lateinit var config: Deferred
    lateinit var firebaseRepository: FirebaseRepository

    private var analytics: FirebaseAnalytics? = null

    override val trackerId: ExternalTrackerId = ExternalTrackerId.Firebase

    override val supportedEvents: List<AnalyticsEventType> = listOf(
        AnalyticsEventType.GAME,
        AnalyticsEventType.REWARDED_VIDEO_IMPRESSION,
        AnalyticsEventType.PURCHASE_VERIFIED,
        AnalyticsEventType.AD_REVENUE
    )

    /**
     * Reads the ID that trackerUpdate stores, so it is null before the first completed update; it
     * throws if read before initialize has set firebaseRepository.
     */
    override val trackerName: String?
        get() = firebaseRepository.sharedPreferences.get()
            .getString(FirebaseRepository.KEY_APP_INSTANCE_ID, null)

    override fun isEnabled(): Boolean {
        return analytics != null
    }

    override suspend fun sendTrackerUpdate() {
        analytics = FirebaseAnalytics.getInstance(context)
        trackerUpdate()
    }

    override fun initialize(arg: Context) {
        // Wires the tracker's dependencies from the shared component
        val component = ConfigFactory.getInstance()
        val repositoryProvider = ScopedProvider.of(FirebaseRepositoryFactory(ComponentProvider(component, 25)))
        context = component.context()
        // Each checkNotNull throws IllegalStateException when the component returns null, and any
        // fields after it are then left unset.
        compliance = checkNotNull(component.compliance())
        scope = checkNotNull(component.scope())
        dispatcher = checkNotNull(component.dispatcher())
        checkNotNull(component.trackerRegistry())
        config = checkNotNull(component.config())
        firebaseRepository = repositoryProvider.get()
    }

    override fun trackEventInternal(event: AnalyticsEvent) {
        val bundle: Bundle?
        val eventName: String
        
        // Purchases and ad impressions map to Firebase's standard event names and parameters; any
        // other event is logged under its own name with its params copied as they are.
        when (event) {
            is PurchaseEvent -> {
                eventName = FirebaseAnalytics.Event.PURCHASE
                bundle = bundleOf(
                    FirebaseAnalytics.Param.ITEM_ID to event.itemId,
                    FirebaseAnalytics.Param.VALUE to event.price,
                    FirebaseAnalytics.Param.CURRENCY to event.currency
                )
            }
            is AdImpressionEvent -> {
                eventName = FirebaseAnalytics.Event.AD_IMPRESSION
                bundle = bundleOf(
                    FirebaseAnalytics.Param.VALUE to event.revenue,
                    FirebaseAnalytics.Param.CURRENCY to event.currency,
                    FirebaseAnalytics.Param.AD_UNIT_NAME to event.adUnitName
                )
            }

            else -> {
                // Mapping strings directly
                eventName = event.name
                bundle = if (event.params != null) {
                     // bundleOf throws IllegalArgumentException for a value type that a Bundle
                     // cannot hold.
                     bundleOf(*event.params.map { it.key to it.value }.toTypedArray())
                } else {
                    null
                }
            }
        }
        analytics?.logEvent(eventName, bundle)
    }

    /**
     * Applies the current consent to Firebase, enables analytics collection and stores the
     * Firebase app instance ID, refreshing the config when the ID has changed.
     */
    override suspend fun trackerUpdate() {
        // Takes a local copy so the same non-null instance is used throughout, including after the
        // suspension below.
        val analytics = analytics ?: return

        val adsConsentStatus = if (isConsentGranted()) FirebaseAnalytics.ConsentStatus.GRANTED else FirebaseAnalytics.ConsentStatus.DENIED
        
        val newConsentData: MutableMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus> = EnumMap(
            FirebaseAnalytics.ConsentType::class.java)
        
        // Analytics storage and ad user data are always granted; only ad storage and ad
        // personalization follow isConsentGranted.
        newConsentData[FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE] = FirebaseAnalytics.ConsentStatus.GRANTED
        newConsentData[FirebaseAnalytics.ConsentType.AD_USER_DATA] = FirebaseAnalytics.ConsentStatus.GRANTED
        newConsentData[FirebaseAnalytics.ConsentType.AD_STORAGE] = adsConsentStatus
        newConsentData[FirebaseAnalytics.ConsentType.AD_PERSONALIZATION] = adsConsentStatus
        
        analytics.setConsent(newConsentData)
        
        analytics.setAnalyticsCollectionEnabled(true)

        val idTask: Task<String> = analytics.appInstanceId
        // Suspends until the Task completes. A failed task rethrows its exception here, which
        // leaves the stored ID and the config untouched.
        val instanceId: String? = suspendCancellableCoroutine { continuation ->
            idTask.addOnCompleteListener { task ->
                val exception = task.exception
                if (exception == null) {
                    continuation.resume(task.result)
                } else {
                    continuation.resumeWithException(exception)
                }
            }
        }

        val preferences = firebaseRepository.sharedPreferences
        val previousInstanceId = preferences.get().getString(FirebaseRepository.KEY_APP_INSTANCE_ID, null)
        // The previous value is read before it is overwritten so that a change can be detected;
        // putString with a null value removes the key.
        preferences.get().edit().putString(FirebaseRepository.KEY_APP_INSTANCE_ID, instanceId).apply()
        
        // The first stored ID also triggers a refresh because the previous value is null: null to
        // "abc" refreshes, while "abc" to "abc" does not.
        if (previousInstanceId != instanceId) {
            config.refresh(AdRequestFactory2.FirebaseIdChanged)
        }
    }
}
