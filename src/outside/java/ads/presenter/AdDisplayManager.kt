/*
 * Presents a banner through the loader and the mediation store. It prepares the loader for the
 * activity and then either marks it to skip loading or asks it to load the request. Finally it
 * runs showBannerCoroutine on the injected dispatcher.
 */
package ads.presenter

import android.app.Activity
import ad.request.AdLoader
import ad.request.AdUnitLoader
import ad.types.AdTypeChecker
import ads.banner.BannerFactory
import ads.show.AdShowRequest
import app.ads.model2.AdType
import app.ads.model2.BannerAd2
import app.mediation.AdStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import navidad.ads.AdPresenter

class AdDisplayManager(
    val adapters: AdLoader,
    val adStore: AdStore,
    val bannerFactory: BannerFactory,
    val dispatcher: CoroutineDispatcher
) : AdPresenter {

    override suspend fun showAd(
        activity: Activity,
        request: AdShowRequest,
        forceReplace: Boolean
    ): BannerAd2? {
        // This cast throws ClassCastException if the injected AdLoader is not an AdUnitLoader.
        val loader = adapters as AdUnitLoader
        loader.prepare(activity)

        if (AdTypeChecker.isBanner(AdType.BANNER)) {
            loader.skipLoad = true
        } else {
            loader.loadAd(activity, request)
        }

        // The result is null whenever showBannerCoroutine finds no replaceable unit with a view.
        return withContext(dispatcher) {
            showBannerCoroutine(this@AdDisplayManager, activity, forceReplace)
        }
    }
}
