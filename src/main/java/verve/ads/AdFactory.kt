package verve.ads

import admob.NetworkAdapter2
import app.ads.model.AdType
import app.adapter.AdInstance

/** Factory class for creating Verve ad adapter instances based on ad type. */
internal class AdFactory(private val type: Int) : NetworkAdapter2(14) {
    /** Returns the [AdType] supported by this adapter instance. */
    override val adType: AdType = when (type) {
        // Types 1 and 2 map to interstitial and rewarded, and every other value reports banner.
        1 -> AdType.INTERSTITIAL
        2 -> AdType.REWARDED
        else -> AdType.BANNER
    }

    /** Creates an [AdInstance] corresponding to the specified [type]. */
    override fun create(placements: Map<*, *>, logger: Map<*, *>, debug: Boolean): AdInstance = when (type) {
        // Type 0 builds a banner, 1 an interstitial, and any other value a rewarded wrapper.
        0 -> BannerAdWrapper(placements)
        1 -> InterstitialAdWrapper(placements)
        else -> RewardedAdWrapper(placements)
    }
}
