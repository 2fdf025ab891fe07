package admob

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import concurrency.ScopeProvider
import app.regulation.ConsentManager
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ads.admob.AdmobLoadData
import app.utils.PreferencesUtil
import privacy.PrivacyProvider
import java.lang.ref.WeakReference

object AdMobManager {
    /**
     * Set when an initialization starts and completed once MobileAds.initialize returns; loaders
     * await it before calling initialize.
     */
    internal var waitForInit: CompletableDeferred<Unit>? = null
    internal var initialized = false

    internal val errorMapper by lazy { AdErrorMapper() }

    /** The activity of the latest AdMob load, held weakly; the custom events that AdMob mediates show in it. */
    var activityRef: WeakReference<Activity>? = null

    /**
     * Initializes the Mobile Ads SDK; once that has happened, later calls return `true` right away.
     * Callers may wait on [waitForInit] before calling this.
     *
     * @return `true` if initialized, otherwise `false`.
     */
    internal suspend fun initialize(loadData: AdmobLoadData): Boolean {
        if (initialized) {
            return true
        }
        // Created before the SDK call so callers arriving meanwhile have something to wait on.
        waitForInit = CompletableDeferred(Job())
        val privacySettings = (loadData.appServices.privacyProvider as PrivacyProvider).privacySettings()
        // Consent is applied before MobileAds.initialize runs.
        ConsentManager.applyConsent(loadData.activity, loadData.isIba, loadData.appServices)
        // SDK initialization runs on Dispatchers.Default; this path always returns true.
        return withContext(Dispatchers.Default) {
            MobileAds.initialize(loadData.activity.applicationContext)
            initialized = true
            waitForInit?.complete(Unit)
            true
        }
    }

    /**
     * Both callbacks run on Dispatchers.Default, not on the main thread.
     */
    fun initializeAsync(loadData: AdmobLoadData, onInitialized: () -> Unit, onFailed: () -> Unit) {
        val scope = (loadData.appServices.scopeProvider as ScopeProvider).scope
        scope.launch(Dispatchers.Default) {
            if (initialize(loadData)) onInitialized() else onFailed()
        }
    }

    /**
     * Build AdMob [AdRequest] from the stored preferences and config data.
     * This request will be used per request, to fetch the ad.
     *
     * @param context Context.
     * @param admobIbaConfigurator Applies the stored settings to the request configuration.
     * @param admobPayloadData Ad config data that comes with payload data.
     * @param placementRequestId Placement request id; when set, the request is marked as hybrid setup.
     * @return AdRequest, configured based on the stored settings and config data.
     */
    fun getAdRequest(
        context: Context,
        consentEnabled: Boolean,
        admobIbaConfigurator: AdmobRequestConfigurator,
        admobPayloadData: AdmobPayloadData?,
        placementRequestId: String? = null
    ): AdRequest {
        val extrasBundle = Bundle()
        // Extras get the placement id and hybrid flag only when a placement request id is given.
        if (placementRequestId != null) {
            extrasBundle.putString("placement_req_id", placementRequestId)
            extrasBundle.putBoolean("is_hybrid_setup", true)
        }

        val builder = AdRequest.Builder()
        val requestConfiguration = MobileAds.getRequestConfiguration().toBuilder()
        // Rating and the child and under-age tags are reset to unspecified on every call, so
        // values from an earlier request don't carry over before the configurator applies stored
        // settings.
        requestConfiguration.setMaxAdContentRating("")
        requestConfiguration.setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_UNSPECIFIED)
        requestConfiguration.setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_UNSPECIFIED)

        // Throws NullPointerException if no preferences are returned.
        val sharedPreferences = PreferencesUtil.getPreferences(context)!!
        admobIbaConfigurator.applyConsentSettings(sharedPreferences, consentEnabled, extrasBundle, requestConfiguration)
        admobIbaConfigurator.applyContentRating(requestConfiguration, admobPayloadData)
        builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extrasBundle)

        // The request configuration is global to the SDK, so this also affects every later
        // request.
        MobileAds.setRequestConfiguration(requestConfiguration.build())
        return builder.build()
    }
}
