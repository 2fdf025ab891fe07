/*
 * Loads and shows Bigo interstitial ads through the app's adapter lifecycle. present() makes sure
 * the Bigo SDK is initialized. load() then stores the event listener and starts a request whose
 * result arrives through AdListenerAdapter, which writes the loaded ad back into ad. show() plays
 * that ad only once it is set, and release() destroys it and clears the listener.
 */
package app.ads.adapter

import session.AdSession2
import app.adapter.AdEventListener
import app.adapter.AdLifecycle
import app.adapter.AdapterInitializer
import app.adapter.Initialized
import app.adapter.Renderer
import app.ads.model2.CreativeApi
import app.ads.model2.LegislationData
import app.view.CommonUtils
import ads.applovin.PlacementLambda
import privacy.consent.BigoConsentApplier
import privacy.consent.InitCallback
import placement.PlacementConfig
import callbacks.AdLoadCallback
import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import sg.bigo.ads.api.InterstitialAd
import sg.bigo.ads.api.InterstitialAdLoader
import sg.bigo.ads.api.InterstitialAdRequest

class BigoInterstitialAdapter(placementConfig: Map<*, *>) : AdLifecycle, AdapterInitializer {

    /**
     * Built from placementConfig on first access only, then reused by load() and present().
     */
    val placementLazy: Lazy<PlacementConfig> = lazy(PlacementLambda(7, placementConfig))

    var ad: InterstitialAd? = null

    var callback: AdEventListener? = null

    /**
     * Always true, whether or not the Bigo SDK has finished initializing.
     */
    override val isInitialized: Boolean
        get() = true

    override fun release() {
        (ad)?.destroy()
        ad = null
        callback = null
    }

    /**
     * Returns a one-entry map keyed Bigo, whose value comes from passing buyeruid and the SDK's
     * bidder token to a_2.o.
     */
    override suspend fun initialize(context: Context?): Map<String, Any?> {
        val bidderToken = BigoAdSdk.getBidderToken()
        return mapOf("Bigo" to net.pubnative.lite.sdk.a_2.o("buyeruid", bidderToken))
    }

    override suspend fun load(activity: Activity?, adEventListener: AdEventListener?, creativeApi: Renderer?): Any {
        // Must be set before the request starts, because the load callbacks read callback from
        // this adapter.
        callback = adEventListener

        val requestBuilder = InterstitialAdRequest.Builder().withSlotId(placementLazy.value.b)
        // The creative of a Renderer, when one is given, is attached as the bid. A null
        // creativeApi passes null.
        val request = requestBuilder.withBid((creativeApi as? Renderer)?.creative).build()
        // The listener gets adType 0 and holds this adapter only weakly, so a pending load does
        // not keep the adapter alive.
        val adLoader = InterstitialAdLoader.Builder().withAdLoadListener(
            AdListenerAdapter(0, WeakReference<Any>(this))
        ).build()
        adLoader.loadAd(request)
        // Returns at once, and the ad is ready only after the load callback sets ad.
        return Unit
    }

    override fun getAdSettings(): CreativeApi? {
        return null
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        session: AdSession2,
        listener: AdLoadCallback
    ) {
        val appContext = activity.applicationContext
        val appId = placementLazy.value.a
        // If the SDK is already initialized, the session is told Initialized and both consent and
        // initialization are skipped.
        if (BigoAdSdk.isInitialized()) {
            session.invoke(Initialized)
            return
        }
        // Consent is handed to the listener before the SDK starts, and the session goes to
        // initialization inside InitCallback.
        listener.invoke(BigoConsentApplier)
        val adConfig = AdConfig.Builder().setAppId(appId).build()
        val callback = InitCallback(session)
        BigoAdSdk.initialize(appContext, adConfig, callback)
    }

    override fun show(activity: Activity) {
        val readyAd = ad
        if (readyAd == null) {
            // With no loaded ad, an error is reported for the listener and nothing is shown.
            // Without a listener, nothing happens at all.
            callback?.let { CommonUtils.reportError(1, "Bigo: Interstitial ad not ready", it) }
            return
        }
        // onAdExpired is sent to the listener before the ad is shown.
        callback?.onAdExpired()
        readyAd.show(activity)
    }
}
