package admob

import android.app.Activity
import android.view.View
import app.adapter.AdEventListener
import app.adapter.BannerAd2
import app.adapter.Initialized
import app.adapter.Renderer
import app.ads.callbacks.AdLoadCallback
import app.ads.model2.AdModeEnum
import app.ads.model2.AdType
import app.ads.model2.LegislationData
import app.ads.names.AdTypeNames
import app.dispatch2.DispatchFunction
import app.dispatch2.ErrorMapperFactory
import app.session.AdSession2
import request.MultiTaskCallback
import app.view.CommonUtils
import app.media.MediaUtils
import app.util3.AppUtils
import ads.admob.AdmobLoadData
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.ixtenix.inventory.navidad.adapters.admob.payloads.AdmobPayloadData
import com.ixtenix.inventory.navidad.adapters.admob.placements.AdmobPlacementData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navidad.ads.AppServices

/**
 * Banner adapter. A null adSize means the size is decided at load time from the banner config and
 * payload.
 */
class AdmobBannerAdapter(
    private val adSize: AdSize?,
    placements: Map<String, Any?>,
    payloadsMap: Map<String, Any?>?,
    private val isPersonalized: Boolean,
    private val appServices: AppServices
) : BannerAd2 {

    internal var adView: AdView? = null
    internal var callback: AdEventListener? = null

    private val placementData: Lazy<AdmobPlacementData> =
        AppUtils.createUnsafeLazy(PayloadParser(0, placements))

    private val payloadData: Lazy<AdmobPayloadData> =
        AppUtils.createUnsafeLazy(PayloadParser(1, payloadsMap))

    internal val errorMapper: Lazy<AdErrorMapper?> =
        AppUtils.createUnsafeLazy(ErrorMapperFactory(7))

    private val requestData: Lazy<AdmobPayloadHolder> =
        AppUtils.createUnsafeLazy(ReferenceFactory(this, 0))

    private val bannerListener: Lazy<AdmobAdListener> =
        AppUtils.createUnsafeLazy(ReferenceFactory(this, 1))

    /** @noinspection deprecation*/
    override fun getBannerSize(activity: Activity): AdModeEnum {
        // Comparing with == true treats a missing flag as not disabled.
        val isBannersDisabled = payloadData.value.disableAdaptiveBanners == true

        // Adaptive sizing needs all three conditions: supported, enabled, and not disabled by the
        // payload. Otherwise the fixed BANNER size is used.
        val size =
            if (appServices.environment.bannerConfig.adaptiveSupported &&
                appServices.environment.bannerConfig.adaptiveEnabled &&
                !isBannersDisabled
            ) {
                // The anchored adaptive size API takes width in dp, so the screen width in pixels
                // is converted first.
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                    activity,
                    MediaUtils.pxToDp(AppServices.getScreenWidth(activity))
                )
            } else {
                AdSize.BANNER
            }

        // MAX_ADAPTIVE is an enum constant, so one shared instance exists. The width and height
        // written here persist and are seen by every holder of that constant.
        return AdModeEnum.MAX_ADAPTIVE.apply {
            height = size.height
            width = size.width
        }
    }

    override fun release() {}

    override suspend fun load(activity: Activity, callback: AdEventListener?, priceFilter: Renderer?) {
        this.callback = callback
        val placement = placementData.value
        val isHybrid = placement.hybrid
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

        // An explicit adSize always wins. Otherwise this repeats the getBannerSize rule, so load
        // does not depend on getBannerSize having been called first.
        val effectiveSize = adSize ?: run {
            val isBannersDisabled = payloadData.value.disableAdaptiveBanners == true
            if (appServices.environment.bannerConfig.adaptiveSupported &&
                appServices.environment.bannerConfig.adaptiveEnabled &&
                !isBannersDisabled
            ) {
                val dp = MediaUtils.pxToDp(AppServices.getScreenWidth(activity))
                AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, dp)
            } else {
                AdSize.BANNER
            }
        }

        // The error handler also receives the request it belongs to.
        val errorHandler = DispatchFunction(1, this, adRequest)
        val loadedHandler = MultiTaskCallback(this, 1)

        withContext(
            Dispatchers.Main,
            BannerLoadCoroutine(loadData, loadedHandler, effectiveSize, errorHandler)
        )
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
     * Returns the loaded view. If nothing has loaded yet, it reports to the listener when one
     * exists and returns null.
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
