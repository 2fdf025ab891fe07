/*
 * Maps an integer variant to a Dorlebex ad adapter and its AdType: 0 gives a banner, 1 an
 * interstitial, and any other value a rewarded adapter. create passes on only the placements map
 * and ignores the payload and maxSdkPresent.
 */
package dorlebex.adapter

import app.adapter.AdInstance
import app.ads.model.AdType
import com.ixtenix.inventory.navidad.adapters.dorlebex.DorlebexFactory

class DorlebexAdFactory(private val variant: Int) : DorlebexFactory() {
    override fun create(
        placements: Map<*, *>,
        payload: Map<*, *>,
        maxSdkPresent: Boolean
    ): AdInstance {
        return when (variant) {
            0 -> DorlebexBannerAdapter(placements)
            1 -> DorlebexInterstitialAdapter(placements)
            else -> DorlebexRewardedAdapter(placements)
        }
    }

    override val adType: AdType
        get() = when (variant) {
            1 -> AdType.INTERSTITIAL
            2 -> AdType.REWARDED
            else -> AdType.BANNER
        }
}
