/*
 * Builds an AdMob request for a banner unit and runs BannerLoadCoroutine on the main dispatcher
 * with load data, the chosen ad size and callbacks bound to the owner.
 */
package ads.rewarded

import admob.BannerLoadCoroutine
import ads.admob.AdmobLoadData
import android.app.Activity
import app.adapters.NativeAdapter
import app.dispatch2.DispatchFunction
import app.media.MediaUtils
import com.google.android.gms.ads.AdSize
import common.AdTypeNames
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import navidad.ads.AppServices

internal suspend fun loadBanner(owner: AdmobBannerAd, activity: Activity) {
    // The ad type is passed only for hybrid placements; otherwise it is null.
    val adType =
        if (owner.adapterPlacements.hybrid) AdTypeNames.forType(app.ads.model2.AdType.BANNER) else null
    val request = AdRequestHelper.buildAdRequest(
        activity.applicationContext,
        owner.isBidding,
        owner.admobIbaConfigurator,
        owner.adapterPayload,
        adType,
        owner.lastResponse,
        "Banner"
    )
    val callback = AdmobLoadData(
        activity,
        owner.adapterPlacements.placement,
        request,
        owner.isBidding,
        owner.appServices
    )
    // Same size rule as AdmobBannerAd.resolveAdMode; change both together so the reported mode
    // matches the requested size.
    val adSize = if (owner.appServices.settings.bannerConfig.adaptiveSupported && owner.appServices.settings.bannerConfig.adaptiveEnabled && owner.adapterPayload.disableAdaptiveBanners != true) {
        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity,
            MediaUtils.pxToDp((AppServices.getScreenWidth(activity)))
        )
    } else {
        AdSize.BANNER
    }
    val load = BannerLoadCoroutine(
        callback,
        NativeAdapter(owner, 6),
        adSize,
        DispatchFunction(3, owner, request)
    )
    // Switches to the Android main thread for the load and suspends until it finishes.
    withContext(Dispatchers.Main, load)
}
