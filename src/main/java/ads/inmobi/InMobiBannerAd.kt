/*
 * Wraps an InMobi banner view that is loaded from a bid creative. present initializes the SDK with
 * the placement's key when needed. load then builds the banner, applies CCPA privacy settings,
 * attaches a BannerEventListener and loads the creative bytes. show hands the view back to the
 * host. The banner and callback fields are shared by all of these and cleared by release.
 */
package ads.inmobi

import android.app.Activity
import android.content.Context
import android.view.View
import app.ads.model2.AdModeEnum
import app.ads.model2.LegislationData
import app.adapter.AdEventListener
import app.adapter.AdapterInitializer
import app.adapter.BannerAd2
import app.adapter.Initialized
import app.adapter.Renderer
import com.inmobi.ads.InMobiBanner
import com.inmobi.sdk.InMobiSdk
import com.ixtenix.inventory.navidad.adapters.inmobi.placements.InmobiPlacementData
import session.AdSession2
import callbacks.AdLoadCallback
import callbacks.BannerCallback
import inmobiutils.InmobiInitListener
import inmobiutils.InmobiInitState
import navidad.ads.AppServices
import privacy.PrivacyProvider
import results.Outcome
import results.PrivacyRegulation
import errors.AdError2
import java.lang.ref.WeakReference

internal class InMobiBannerAd(
    private val appServices: AppServices,
    placements: Map<*, *>,
    private val isPersonalized: Boolean,
) : BannerAd2, AdapterInitializer {

    /**
     * Set on each load, and read by show to report expiry or an error.
     */
    private var callback: BannerCallback? = null
    /**
     * Holds the most recent banner; a new load destroys the previous one before replacing it.
     */
    private var banner: InMobiBanner? = null

    /**
     * Parsed from the placement map on first use, in load or present, then reused.
     */
    private val placementData = lazy { InmobiPlacementData.invoke(placements) }
    override fun isInitialized() = true
    override fun getAdSettings() = inmobiAdInfo

    override fun getBannerSize(activity: Activity) = AdModeEnum.NORMAL

    override fun release() {
        // destroy is wrapped in runCatching, so a failure there still lets both fields be cleared.
        runCatching { banner?.destroy() }
        banner = null
        callback = null
    }

    override suspend fun initialize(context: Context) = initializeAdapter()

    override suspend fun load(activity: Activity, callback: AdEventListener, renderer: Renderer) {
        // The cast throws ClassCastException if the listener passed in is not a BannerCallback.
        this.callback = callback as BannerCallback
        // Without a creative, the failure is reported as error 3 and no banner is created.
        val creative = renderer.creative?.toByteArray()
            ?: return callback.onAdLoadFailed(AdError2(3, "Missing seat bid creative"))

        val placement = placementData.value

        InMobiBanner(activity, placement.placement).apply {
            val regulationData = appServices.privacyProvider as PrivacyProvider
            var extras: Map<String, String>? = null
            // The age flag and do_not_sell extra are applied only under CCPA; other regulations
            // load with no extras. For example, isPersonalized true sends "0".
            if (regulationData.getRegulation() == PrivacyRegulation.CCPA) {
                // Age restriction is on unless the age gate outcome is PASSED. This is a static
                // InMobiSdk call rather than a setting on this banner.
                InMobiSdk.setIsAgeRestricted(regulationData.getAgeGateOutcome() != Outcome.PASSED)
                val value = if (isPersonalized) "0" else "1"
                val optOut = "do_not_sell"
                extras = mapOf(Pair(optOut, value))
            }
            extras?.let { setExtras(it) }
            // The size comes from AdModeEnum.NORMAL, the same value getBannerSize returns.
            with(AdModeEnum.NORMAL) { setBannerSize(width, height) }
            // Auto-refresh is off, so the banner keeps the single creative passed to load.
            setEnableAutoRefresh(false)
            // The listener holds the callback weakly, so the banner does not keep it alive.
            setListener(BannerEventListener(WeakReference(callback)))
            // Loads from the bid creative bytes rather than making a fresh ad request.
            load(creative)
            // The old banner is destroyed only after the new one starts loading, then replaced.
            this@InMobiBannerAd.banner?.destroy()
            this@InMobiBannerAd.banner = this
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
            // The && binds tighter than ||. An initialized SDK with no recorded key therefore
            // skips init. For example, recorded key A and placement key B leads to init with B.
            InMobiSdk.init(
                activity.applicationContext,
                placement.key,
                null,
                InmobiInitListener(placement, loadCallback, session)
            )
        } else {
            // The session is told Initialized directly, without contacting the SDK.
            session.invoke(Initialized)
        }
    }

    override fun show(): View? {
        // When a banner exists, onAdExpired is sent first and the view is returned.
        return banner?.let {
            callback?.onAdExpired()
            // With no banner, onAdError receives error 1 and the result is null either way.
            it
        } ?: callback?.onAdError(AdError2(1, "Inmobi ad is null")).let { null }
    }
}
