/*
 * Builds a Supersonic interstitial ad for the rewarded ad type, passing the placement map through
 * and ignoring params and premium.
 */
package ads.supersonic

import admob.NetworkAdapter2
import app.adapter.AdInstance
import app.ads.model.AdType
import com.ixtenix.inventory.navidad.o7.config.AdAdapterType
import navidad.ads.AppServices

class RewardedInterstitialAdProviderFactory(
    val appServices: AppServices
) : NetworkAdapter2(11) {

    override fun create(placements: Map<*, *>, params: Map<*, *>, premium: Boolean): AdInstance {
        return SupersonicInterstitialAd(appServices, placements)
    }

    override val adType: AdType = AdType.REWARDED

    /**
     * Reports the rewarded-interstitial adapter name, while adType reports plain REWARDED.
     */
    override val implementationId: String = AdAdapterType.REWARDED_INTERSTITIAL.systemName
}
