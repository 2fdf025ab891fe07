/*
 * Turns an integer variant into a reported ad type and a Fyber adapter built from the placement
 * map, with each create call returning a new instance.
 */
package adapter.fyber

import admob.NetworkAdapter2
import app.adapter.AdInstance
import app.ads.model.AdType

class FyberAdFactory(private val variant: Int
) : NetworkAdapter2(6) {
    override val adType: AdType = when (variant) {
        1 -> AdType.INTERSTITIAL
        2 -> AdType.REWARDED
        3 -> AdType.REWARDED
        else -> AdType.BANNER
    }

    /**
     * pubUtils and canPreloadAfterAdError are not read.
     */
    override fun create(placements: Map<*, *>, pubUtils: Map<*, *>, canPreloadAfterAdError: Boolean): AdInstance = when (variant) {
        0 -> FyberBannerAdapter(placements)
        1 -> FyberInterstitialAdapter(placements)
        2 -> RewardedAdController(placements)
        else -> InterstitialAdController(placements)
    }
}
