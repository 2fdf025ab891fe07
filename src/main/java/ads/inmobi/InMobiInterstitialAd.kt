/*
 * Drives an InMobi interstitial through a fixed order of calls: present initializes the SDK for
 * the placement key, load builds the ad from a bid creative, and show displays it. Privacy extras
 * are set only under CCPA. SDK events reach the host through an InterstitialEventListener that
 * holds the callback weakly. The callback and ad fields are shared across these calls and cleared
 * by release.
 */
package ads.inmobi

import android.app.Activity
import android.content.Context
import app.ads.model2.LegislationData
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.AdapterInitializer
import app.adapter.Initialized
import app.adapter.Renderer
import app.view.CommonUtils
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.sdk.InMobiSdk
import com.ixtenix.inventory.navidad.adapters.inmobi.placements.InmobiPlacementData
import session.AdSession2
import callbacks.AdLoadCallback
import inmobiutils.InmobiInitListener
import inmobiutils.InmobiInitState
import navidad.ads.AppServices
import privacy.PrivacyProvider
import results.Outcome
import results.PrivacyRegulation
import java.lang.ref.WeakReference

internal class InMobiInterstitialAd(
    private val appServices: AppServices,
    placements: Map<*, *>,
    private val isPersonalized: Boolean,
) : AdLifecycle, AdapterInitializer {

    /**
     * Stored at the start of load, even when the creative turns out to be missing.
     */
    private var callback: AdEventListener? = null
    /**
     * Set right after load starts; show reads it.
     */
    private var interstitial: InMobiInterstitial? = null

    /**
     * Parsed from the placement map on first access and reused afterwards.
     */
    private val placementData = lazy { InmobiPlacementData.invoke(placements) }
    override fun isInitialized() = true
    override fun getAdSettings() = inmobiAdInfo

    override fun release() {
        // Only drops the references; the SDK object itself is not destroyed here.
        interstitial = null
        callback = null
    }

    override suspend fun initialize(context: Context) = initializeAdapter()

    override suspend fun load(activity: Activity, callback: AdEventListener, renderer: Renderer) {
        this.callback = callback
        // A missing creative is reported as warning 3 through CommonUtils, and no interstitial is
        // built.
        val creative = renderer.creative?.toByteArray()
            ?: return CommonUtils.reportWarning(3, "Missing seat bid creative", callback)

        val placement = placementData.value

        // The listener is attached at construction, so it receives events from this load onward.
        InMobiInterstitial(activity, placement.placement, InterstitialEventListener(WeakReference(callback))).apply {
            val regulationData = appServices.privacyProvider as PrivacyProvider
            var extras: Map<String, String>? = null
            // Age restriction and do_not_sell are applied only under CCPA. isPersonalized true sends
            // "0", false sends "1".
            if (regulationData.getRegulation() == PrivacyRegulation.CCPA) {
                // The flag is true for any age gate outcome other than PASSED, and it is set on
                // InMobiSdk statically.
                InMobiSdk.setIsAgeRestricted(regulationData.getAgeGateOutcome() != Outcome.PASSED)
                val value = if (isPersonalized) "0" else "1"
                val optOut = "do_not_sell"
                extras = mapOf(Pair(optOut, value))
            }
            extras?.let { setExtras(it) }
            // Loads from the bid creative bytes rather than requesting a new ad.
            load(creative)
            this@InMobiInterstitialAd.interstitial = this
        }
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        session: AdSession2,
        loadCallback: AdLoadCallback,
    ) {
        val placement: InmobiPlacementData = placementData.value
        // Re-initialize unless the SDK is already running with this placement's key
        if (!InMobiSdk.isSDKInitialized() || InmobiInitState.initializedKey != placement.key && InmobiInitState.initializedKey != null) {
            // Runs when the SDK is not initialized, or when it was initialized with a different
            // non-null key; && takes precedence over ||. For example, recorded key A with
            // placement key B triggers init with B.
            InMobiSdk.init(
                activity.applicationContext,
                placement.key,
                null,
                InmobiInitListener(placement, loadCallback, session)
            )
        } else {
            // The SDK is already initialized with a matching or unrecorded key, so the session is
            // notified directly.
            session.invoke(Initialized)
        }
    }

    override fun show(activity: Activity) {
        // onAdExpired is sent just before the interstitial is shown.
        interstitial?.let {
            callback?.onAdExpired()
            // With no loaded ad, error 1 goes to the callback, if one is set.
            it.show()
        } ?: callback?.let { CommonUtils.reportError(1, "Inmobi ad is null", it) }
    }
}
