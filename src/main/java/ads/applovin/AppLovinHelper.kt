package ads.applovin

import android.app.Activity
import ad.request.AdRequest2
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinMediationProvider
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.ixtenix.inventory.navidad.adapters.applovin.placements.ApplovinPlacementData
import kotlin.coroutines.resume
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.suspendCancellableCoroutine
import results.PrivacyRegulation
import app.utils.PreferencesUtil

/**
 * Process-wide state shared by every interstitial and rewarded adapter.
 */
internal object AppLovinHelper {

    /**
     * Looked up by SDK key. A key found here makes initialize resume with InitSuccess without
     * touching the SDK.
     */
    val initializedAdUnitIds = hashSetOf<String>()
    private val b2bAdUnitIds = mutableSetOf<String>()
    var initSdkJob: CompletableDeferred<Unit>? = null

    private fun applyB2bAdUnitIds(sdk: AppLovinSdk) {
        synchronized(b2bAdUnitIds) {
            val b2bIds = b2bAdUnitIds.joinToString(", ")
            sdk.settings.setExtraParameter("disable_b2b_ad_unit_ids", b2bIds)
        }
    }

    suspend fun initialize(initAction: SdkInitAction): Any = suspendCancellableCoroutine { continuation ->
        if (initializedAdUnitIds.contains(initAction.sdkKey)) {
            // A caller that was already cancelled is not resumed.
            continuation.takeIf { it.isActive }?.resume(InitSuccess)
            return@suspendCancellableCoroutine
        }

        // Each initialization replaces any earlier deferred.
        initSdkJob = CompletableDeferred(Job())

        val context = initAction.activity
        val sp = PreferencesUtil.getPreferences(context.applicationContext)
        val hasConsent = sp.getString("IABUSPrivacy_String", null)?.isNotEmpty() == true
        val editor = sp.edit()
        editor.remove("gad_rdp")
        val privacyProvider = initAction.appServices.privacyProvider
        val regulation = privacyProvider.getRegulation()
        // gad_rdp is always removed. The US privacy string is removed only when it is non-empty
        // and the regulation is not CCPA. Edits are applied before consent is pushed and the SDK
        // starts.
        if (hasConsent && regulation != PrivacyRegulation.CCPA) {
            editor.remove("IABUSPrivacy_String")
        }
        editor.apply()

        app.applovin.AppLovinHelper.setConsent(initAction.enabled, initAction.adNetworkName, context, initAction.appServices)

        val configuration = AppLovinSdkInitializationConfiguration.builder(initAction.sdkKey, context)
            .setMediationProvider(AppLovinMediationProvider.MAX)
            .build()

        // The continuation is resumed by AdLoadCallback, not by this function.
        AppLovinSdk.getInstance(context).initialize(configuration, AdLoadCallback(initAction, continuation))
    }

    fun createAd(
        activity: Activity,
        bidResponse: AdRequest2?,
        placement: ApplovinPlacementData,
        listener: MaxAdListener?
    ): MaxInterstitialAd {
        // Zone ids accumulate and are never removed. Repeats collapse because this is a set.
        synchronized(b2bAdUnitIds) {
            placement.zoneId?.let { b2bAdUnitIds.add(it) }
        }
        // The list is re-sent only when caching is off, and it carries every zone seen so far. For
        // example, zones "a" and "b" give "a, b".
        if (!placement.caching) {
            val sdk = AppLovinSdk.getInstance(activity.applicationContext)
            applyB2bAdUnitIds(sdk)
        }

        val appLovinAd = MaxInterstitialAd(placement.zoneId)
        appLovinAd.setListener(listener)

        bidResponse?.firstEntry?.metadata?.forEach { (key, value) ->
            appLovinAd.setLocalExtraParameter(key as String, value)
        }

        // A missing floor counts as 1.0. For example, floor 2.0 and price 1.5 give "3.0".
        if (bidResponse != null) {
            bidResponse.price?.let { price ->
                appLovinAd.setExtraParameter(
                    "jC7Fp",
                    ((bidResponse.floorPrice ?: 1.0).toDouble() * price).toString()
                )
            }
        }

        return appLovinAd.apply { loadAd() }
    }

    /**
     * Entries with null values are dropped, and a null ad gives an empty map. Revenue uses 10
     * decimals with commas turned into dots, since String.format follows the default locale. For
     * example, 0.0012 gives "0.0012000000".
     */
    fun buildImpressionParams(ad: MaxAd?): Map<String, String> {
        return mapOf(
            "type" to "impression_event",
            "price" to ad?.revenue?.let { revenue ->
                runCatching { String.format("%.10f", revenue).replace(",", ".") }.getOrNull()
            },
            "pricePrecision" to ad?.revenuePrecision,
            "revenuePartner" to ad?.networkName
        ).mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
    }

}
