/*
 * Builds one of four Supersonic ad kinds, chosen by the integer type given at construction, and
 * reports an ad type derived from that same integer.
 */
package ads.supersonic

import admob.NetworkAdapter2
import app.adapter.AdInstance
import app.ads.model.AdType
import navidad.ads.AppServices

class SupersonicAdProviderFactory(
    val appServices: AppServices,
    val type: Int
) : NetworkAdapter2(11) {

    override fun create(placements: Map<*, *>, params: Map<*, *>, premium: Boolean): AdInstance {
        // Type 0 gives a banner, 1 an interstitial and 2 an MREC; any other value, including 3,
        // gives the rewarded ad.
        return when (type) {
            0 -> SupersonicBanner(appServices, placements)
            1 -> SupersonicInterstitial(appServices, placements)
            2 -> SupersonicMrec(appServices, placements)
            else -> SupersonicRewarded(appServices, placements)
        }
    }

    /**
     * Recomputed on every read; 0 and any value outside 1–3 report BANNER.
     */
    override val adType: AdType
        get() = when (type) {
            1 -> AdType.INTERSTITIAL
            2 -> AdType.MREC
            3 -> AdType.REWARDED
            else -> AdType.BANNER
        }
}
