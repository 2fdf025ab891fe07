/*
 * Loads and shows Bigo banner ads for one placement map. present starts the Bigo SDK when it is
 * not yet running. load then builds a banner request from the slot id and the renderer's bid, and
 * registers a load listener that holds this adapter only weakly. load also keeps the listener as
 * the callback, which show later uses to report rendering or errors. show needs bannerAd to be
 * set, and release destroys the ad and clears both fields.
 */
package app.ads.adapter

import ads.applovin.PlacementLambda
import ads.rewarded.AdCallbackListener
import app.ads.callback.AdLoadCallback
import app.ads.callback.BannerCallback
import app.ads.model2.AdModeEnum
import app.ads.model2.CreativeApi
import app.ads.model2.LegislationData
import app.adapter.AdEventListener
import app.adapter.AdapterInitializer
import app.adapter.BannerAd2
import app.adapter.Initialized
import app.adapter.Renderer
import app.processing.PurchaseProcessor
import app.util3.AppUtils
import compliance.evaluator2.MaskEvaluator
import privacy.consent.BigoConsentApplier
import privacy.consent.InitCallback
import android.app.Activity
import android.content.Context
import android.view.View
import java.lang.ref.WeakReference
import sg.bigo.ads.BigoAdSdk
import sg.bigo.ads.api.AdConfig
import sg.bigo.ads.api.AdSize
import sg.bigo.ads.api.BannerAd
import sg.bigo.ads.api.BannerAdLoader
import sg.bigo.ads.api.BannerAdRequest

class BigoBannerAdapter(
    placements: Map<String?, String?>
) : BannerAd2, AdapterInitializer {

    /**
     * App id and slot id come from one config built from placements, read through value in present
     * and load.
     */
    private val config = AppUtils.createUnsafeLazy(PlacementLambda(6, placements))
    private var callback: BannerCallback? = null
    private var bannerAd: BannerAd? = null

    override fun isInitialized(): Boolean {
        return true
    }

    override fun getBannerSize(activity: Activity): AdModeEnum {
        return AdModeEnum.NORMAL
    }

    /**
     * After release, show returns null and reports nothing, because the callback is cleared as
     * well.
     */
    override fun release() {
        bannerAd?.destroy()
        bannerAd = null
        callback = null
    }

    override fun getAdSettings(): CreativeApi? {
        return null
    }

    /**
     * Wraps the Bigo bidder token under the buyeruid key and returns it keyed by Bigo.
     */
    override suspend fun initialize(context: Context): Map<String, Any?> {
        val bidderToken = BigoAdSdk.getBidderToken()
        val extra = net.pubnative.lite.sdk.a_2.o("buyeruid", bidderToken)
        return mapOf("Bigo" to extra)
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        initCallback: PurchaseProcessor,
        completion: AdLoadCallback
    ) {
        val appContext = activity.applicationContext
        val appId = config.value.appId
        // When the SDK is already running, success is reported at once. Otherwise completion gets
        // the consent applier first, then initialization starts, and its result reaches
        // initCallback through InitCallback.
        if (BigoAdSdk.isInitialized()) {
            initCallback.invoke(Initialized)
        } else {
            completion.invoke(BigoConsentApplier.instance)
            val config = AdConfig.Builder().setAppId(appId).build()
            BigoAdSdk.initialize(appContext, config, InitCallback(initCallback))
        }
    }

    override suspend fun load(
        activity: Activity,
        listener: AdEventListener?,
        renderer: Renderer?
    ) {
        // The cast throws if the listener is not a BannerCallback, and a null listener stays null.
        callback = listener as BannerCallback?
        val slotId = config.value.slotId
        // With no renderer the request carries a null bid.
        val bid = renderer?.creative
        val request = BannerAdRequest.Builder()
            .withSlotId(slotId)
            .withBid(bid)
            .withAdSizes(AdSize.BANNER)
            .build()
        // Kind 1 and a weak reference keep the loader from holding this adapter alive.
        val loader = BannerAdLoader.Builder()
            .withAdLoadListener(AdCallbackListener(1, WeakReference<BigoBannerAdapter>(this)))
            .build()
        loader.loadAd(request)
    }

    override fun show(): View? {
        // With no loaded ad, show reports a not-ready error and returns no view.
        val ad = bannerAd ?: run {
            callback?.onAdError(MaskEvaluator(1, "Bigo: Banner ad not ready"))
            return null
        }
        // onRendered is reported before the view is checked, so a null adView leads to both
        // onRendered and an error.
        callback?.onRendered()
        val adView = ad.adView()
        return adView ?: run {
            callback?.onAdError(MaskEvaluator(1, "Bigo: Banner ad not ready"))
            null
        }
    }
}
