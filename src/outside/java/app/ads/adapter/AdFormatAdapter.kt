/*
 * Picks the ad type and the Bigo adapter for an integer format type. Format 0 is a banner, 1 is an
 * interstitial and 2 is a rewarded video, and every call to create builds a new adapter for the
 * given placements.
 */
package app.ads.adapter

import admob.NetworkAdapter2
import app.ads.model2.AdType
import app.adapter.AdInstance

class AdFormatAdapter(
    val formatType: Int
) : NetworkAdapter2(3) {

    /**
     * Any format type other than 1 or 2 reports BANNER.
     */
    override val adType: AdType = when (formatType) {
        1 -> AdType.INTERSTITIAL
        2 -> AdType.REWARDED
        0 -> AdType.BANNER
        else -> AdType.BANNER
    }

    override fun create(
        placements: Map<String?, String?>,
        extras: Map<String?, Any?>?,
        isEnabled: Boolean
    ): AdInstance {
        // Any format type outside 0 to 2 builds a rewarded video adapter.
        return when (formatType) {
            0 -> BigoBannerAdapter(placements)
            1 -> BigoInterstitialAdapter(placements)
            2 -> BigoRewardVideoAdapter(placements)
            else -> BigoRewardVideoAdapter(placements)
        }
    }
}
