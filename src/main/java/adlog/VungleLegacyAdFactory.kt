/*
 * Maps an integer type code to one of four Vungle adapters and to the AdType it reports, passing
 * 15 to the NetworkAdapter2 base.
 */
package adlog

import admob.NetworkAdapter2
import app.adapter.AdInstance
import app.ads.model.AdType

// type: 0 banner, 1 interstitial, 2 rewarded, otherwise rewarded interstitial
internal class VungleLegacyAdFactory(private val type: Int) :
    NetworkAdapter2(15) {

    override fun create(
        csmParams: Map<*, *>,
        userData: Map<*, *>,
        isAdDirector: Boolean
    ): AdInstance {
        return when (type) {
            0 -> VungleBannerRequestAdapter(csmParams)
            1 -> VungleInterstitialAdapter2(csmParams)
            2 -> VungleRewardedAdapter(csmParams)
            else -> VungleRewardedInterstitialAdapter(csmParams)
        }
    }

    /**
     * Types 2 and 3 both report REWARDED. Type 0, values above 3 and negatives fall to BANNER.
     */
    override val adType: AdType get() {
        return when (type) {
            1 -> AdType.INTERSTITIAL
            2, 3 -> AdType.REWARDED
            else -> AdType.BANNER
        }
    }
}
