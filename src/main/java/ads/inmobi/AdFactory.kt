/*
 * Maps an integer format code to an ad type and to the InMobi ad object built for it. The adType
 * property and the create method each read the same format field set at construction.
 */
package ads.inmobi

import admob.NetworkAdapter2
import app.adapter.AdInstance
import app.ads.model.AdType
import navidad.ads.AppServices

internal class AdFactory(val appServices: AppServices, val format: Int) : NetworkAdapter2(7) {

    /**
     * Format 3 reports REWARDED here, while create builds a VideoCacheHelper for it rather than an
     * InMobiRewardedAd.
     */
    override val adType = when (format) {
        1 -> AdType.INTERSTITIAL
        2, 3 -> AdType.REWARDED
        else -> AdType.BANNER
    }

    /**
     * Every ad is built with the same services, placement map and personalization flag; the extras
     * map is not used.
     */
    override fun create(placements: Map<*, *>, extras: Map<*, *>, isPersonalized: Boolean): AdInstance {
        return when (format) {
            0 -> InMobiBannerAd(appServices, placements, isPersonalized)
            1 -> InMobiInterstitialAd(appServices, placements, isPersonalized)
            2 -> InMobiRewardedAd(appServices, placements, isPersonalized)
            else -> VideoCacheHelper(appServices, placements, isPersonalized)
        }
    }
}
