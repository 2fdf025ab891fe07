/*
 * Maps an integer type code to one Vungle ad adapter and to the AdType it reports, passing 16 to
 * the NetworkAdapter2 base. create and adType each switch on the same stored code.
 */
package adlog

import admob.NetworkAdapter2
import app.adapter.AdInstance
import app.ads.model.AdType

// type: 0 banner, 1 interstitial, 2 MREC, 3 native, 4 rewarded, otherwise rewarded interstitial
internal class VungleAdFactory(private val type: Int) :
    NetworkAdapter2(16) {

    /**
     * userData and isAdDirector are ignored, and only csmParams reaches the chosen adapter.
     */
    override fun create(
        csmParams: Map<*, *>,
        userData: Map<*, *>,
        isAdDirector: Boolean
    ): AdInstance {
        return when (type) {
            0 -> VungleBannerAdapter(csmParams)
            1 -> VungleStandardInterstitialAdapter(csmParams)
            2 -> VungleMrecAdapter(csmParams)
            3 -> VungleBannerAdapter2(csmParams)
            4 -> VungleRewardedAdapter2(csmParams)
            else -> VungleRewardedInterstitialAdapter2(csmParams)
        }
    }

    /**
     * This is recomputed on every read from type. Any value not listed, including 0 and negatives,
     * reports BANNER.
     */
    override val adType: AdType get() {
        return when (type) {
            1 -> AdType.INTERSTITIAL
            2 -> AdType.MREC
            3 -> AdType.NATIVE
            4 -> AdType.REWARDED
            5 -> AdType.REWARDED
            else -> AdType.BANNER
        }
    }
}
