/*
 * Loads an AdMob banner view and hands it out for display. load() stores the listener and builds
 * the request from lazily parsed placement and payload data. It then picks a size: the constructor
 * size if given, otherwise an anchored adaptive size when the environment allows it, otherwise the
 * standard 320x50 banner. A view-setup lambda goes to bannerLoadCoroutine on the main dispatcher;
 * it wires the shared AdmobAdListener, starts loading, and keeps the view in adView, which show()
 * returns and release() destroys.
 */
package admob

import android.app.Activity
import android.view.View
import app.adapter.AdEventListener
import app.adapter.BannerAd2
import app.adapter.Initialized
import app.adapter.Renderer
import callbacks.AdLoadCallback
import app.ads.model2.AdModeEnum
import app.ads.model.AdType
import app.ads.model2.LegislationData
import app.ads.names.AdTypeNames
import session.AdSession2
import app.view.CommonUtils
import android.content.res.Resources
import ads.admob.AdmobLoadData
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.BaseAdView
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navidad.ads.AppServices
import errors.AdError2

class AdmobBannerAdapter(
    private val adSize: AdSize?,
    placements: Map<*, *>,
    payloadsMap: Map<*, *>?,
    private val isPersonalized: Boolean,
    @JvmField internal val appServices: AppServices
) : BannerAd2 {

    internal var adView: AdView? = null
    internal var callback: AdEventListener? = null

    private val placementData: Lazy<AdmobPlacementData> =
        lazy(LazyThreadSafetyMode.NONE) { PayloadParser(0, placements).invoke() as AdmobPlacementData }

    private val payloadData: Lazy<AdmobPayloadData> =
        lazy(LazyThreadSafetyMode.NONE) { PayloadParser(1, payloadsMap).invoke() as AdmobPayloadData }

    internal val errorMapper: Lazy<AdErrorMapper?> =
        lazy(LazyThreadSafetyMode.NONE) { AdErrorMapper() }

    private val requestData: Lazy<AdmobRequestConfigurator> =
        lazy(LazyThreadSafetyMode.NONE) { ReferenceFactory(this, 0).invoke() as AdmobRequestConfigurator }

    /**
     * Built through ReferenceFactory kind 1. AdmobAdListener holds this adapter only weakly, so
     * the listener does not keep a released adapter alive.
     */
    private val bannerListener: Lazy<AdmobAdListener> =
        lazy(LazyThreadSafetyMode.NONE) { ReferenceFactory(this, 1).invoke() as AdmobAdListener }

    /** @noinspection deprecation*/
    override fun getBannerSize(activity: Activity): AdModeEnum {
        // A null flag counts as not disabled; only an explicit true turns adaptive sizing off.
        val isBannersDisabled = payloadData.value.disableAdaptiveBanners == true

        val size =
            if (appServices.environment.bannerConfig.adaptiveSupported &&
                appServices.environment.bannerConfig.adaptiveEnabled &&
                !isBannersDisabled
            ) {
                // The screen width is divided by display density and truncated, so 1080 at density
                // 2.625 gives 411.
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    activity,
                    (AppServices.getScreenWidth(activity) / Resources.getSystem().displayMetrics.density).toInt()
                )
            } else {
                AdSize.BANNER
            }

        // MAX_ADAPTIVE is a single enum constant, so each call overwrites its height and width for
        // every reader of that constant.
        return AdModeEnum.MAX_ADAPTIVE.apply {
            height = size.height
            width = size.width
        }
    }

    override fun release() {
        // After destroy the field is null, so a second release call does nothing.
        adView?.destroy()
        adView = null
    }

    override suspend fun load(activity: Activity, callback: AdEventListener?, priceFilter: Renderer?) {
        this.callback = callback
        // AdMobManager keeps the activity only weakly, so this does not keep the activity alive.
        AdMobManager.activityRef = java.lang.ref.WeakReference(activity)
        val placement = placementData.value
        val isHybrid = placement.hybrid
        // Only hybrid placements tag the request with the banner type name; others pass null.
        val typeName: String? =
            if (isHybrid) AdTypeNames.nameOf(AdType.BANNER) else null

        val adRequest = AdMobManager.getAdRequest(
            activity.applicationContext,
            isPersonalized,
            requestData.value,
            payloadData.value,
            typeName
        )

        val loadData = AdmobLoadData(
            activity,
            placementData.value.placement,
            adRequest,
            isPersonalized,
            appServices
        )

        // Uses the same size rules as getBannerSize, except that a size passed to the constructor
        // always takes precedence.
        val effectiveSize = adSize ?: run {
            val isBannersDisabled = payloadData.value.disableAdaptiveBanners == true
            if (appServices.environment.bannerConfig.adaptiveSupported &&
                appServices.environment.bannerConfig.adaptiveEnabled &&
                !isBannersDisabled
            ) {
                val dp = (AppServices.getScreenWidth(activity) / Resources.getSystem().displayMetrics.density).toInt()
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, dp)
            } else {
                AdSize.BANNER
            }
        }

        // Runs against the created view. The listener is attached before loadAd so early events
        // reach it. Any earlier view is destroyed before the new one replaces it, and the cast
        // fails if the view is not an AdView.
        val errorHandler = { bannerView: BaseAdView ->
            bannerView.adListener = bannerListener.value
            bannerView.loadAd(adRequest)
            bannerView.onPaidEventListener = AdmobPaidEventListener(this, bannerView)
            adView?.destroy()
            adView = bannerView as AdView
        }
        // Here callback is the parameter of this load call, not the stored field, so errors go to
        // the listener given for this load.
        val loadedHandler: (AdError2) -> Unit = { error -> callback?.onAdLoadFailed(error) }

        withContext(Dispatchers.Main) {
            bannerLoadCoroutine(loadData, loadedHandler, effectiveSize, errorHandler)
        }
    }

    override fun present(
        activity: Activity,
        data: LegislationData,
        session: AdSession2,
        loadCallback: AdLoadCallback?
    ) {
        session.invoke(Initialized)
    }

    /**
     * Returns the stored view when one exists. Otherwise it reports code 1 through CommonUtils
     * with the listener and returns null. With no listener, nothing is reported.
     */
    override fun show(): View? {
        val view = adView
        if (view != null) {
            callback?.onAdExpired()
            return view
        } else {
            callback?.let {
                CommonUtils.reportError(1, "Admob banner ad not ready to show", it)
            }
        }
        return null
    }
}
