/*
 * Maps the integer type to the adapter that create builds from the placements map (0 banner, 1
 * interstitial, 2 rewarded, any other value rewarded interstitial) and to the format adType
 * reports (1 interstitial, 2 and 3 rewarded, otherwise banner).
 */
package chartboost.adapter

import admob.NetworkAdapter2
import app.adapter.AdInstance
import app.ads.model.AdType

class AdapterFactory(private val type: Int) : NetworkAdapter2(4) {


    override val adType: AdType
        get() = when (type) {
            1 -> AdType.INTERSTITIAL
            2, 3 -> AdType.REWARDED
            else -> AdType.BANNER
        }

    override fun create(
        placements: Map<*, *>,
        showOptions: Map<*, *>,
        canRetry: Boolean,
    ): AdInstance {
        return when (type) {
            0 -> BannerAdapter(placements)
            1 -> InterstitialAdapter(placements)
            2 -> RewardedAdapter(placements)
            else -> RewardedInterstitialAdapter(placements)

        }

    }
}
