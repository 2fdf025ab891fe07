/*
 * Builds the AdMob adapter that matches an integer ad type fixed at construction. Both adType and
 * create() switch on that same ordinal, so for example 1 means interstitial and 4 means rewarded.
 * adType reports BANNER for any value outside 1–5.
 */
package admob

import app.adapter.AdInstance
import app.ads.model.AdType
import navidad.ads.AppServices

class AdmobAdapterFactory(
    private val appServices: AppServices,
    private val adTypeOrdinal: Int,
) : NetworkAdapter2(0) {

    override val adType: AdType =
        when (adTypeOrdinal) {
            1 -> AdType.INTERSTITIAL
            2 -> AdType.MREC
            3 -> AdType.NATIVE
            4 -> AdType.REWARDED
            5 -> AdType.SPLASH
            else -> AdType.BANNER
        }

    override fun create(
        placements: Map<*, *>,
        payloadsMap: Map<*, *>,
        isPersonalized: Boolean
    ): AdInstance = when (adTypeOrdinal) {
        // A null size lets AdmobBannerAdapter choose between an adaptive and a standard banner
        // size at load time.
        0 -> AdmobBannerAdapter(null, placements, payloadsMap, isPersonalized, appServices)
        1 -> AdmobInterstitialAdapter(placements, payloadsMap, isPersonalized, appServices)
        2 -> AdmobBannerAdapter2(placements, payloadsMap, isPersonalized, appServices)
        3 -> AdmobBaseAdapter(placements, payloadsMap, appServices)
        4 -> AdmobRewardedAdapter(placements, payloadsMap, isPersonalized, appServices)
        else -> AdmobAppOpenAdapter(placements, payloadsMap, isPersonalized, appServices)
    }
}
