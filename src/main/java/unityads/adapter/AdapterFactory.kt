/*
 * Chooses, from one integer kind, the ad format reported through adType and the Unity Ads adapter
 * that create builds. The two choices are made by separate when blocks over the same kind.
 */
package unityads.adapter

import admob.NetworkAdapter2
import app.adapter.AdInstance
import app.ads.model.AdType

internal class AdapterFactory(
    val kind: Int
) : NetworkAdapter2(1) {

    /**
     * Kind 1 maps to INTERSTITIAL and 2 to REWARDED; every other value, 0 included, falls through
     * to BANNER.
     */
    override val adType: AdType
        get() = when(kind) {
            1 -> AdType.INTERSTITIAL
            2 -> AdType.REWARDED
            else -> AdType.BANNER
        }

    override fun create(
        placements: Map<*, *>,
        extras: Map<*, *>,
        isPaidUser: Boolean
    ): AdInstance {
        // Each call builds a new adapter from the placements map only; extras and isPaidUser are
        // not read.
        return when(kind) {
            0 -> BannerAdapter(placements)
            1 -> InterstitialAdapter(placements)
            else -> RewardedAdapter(placements)
        }
    }
}
