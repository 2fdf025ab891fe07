/*
 * Turns an integer ad kind into an AdType and into the concrete BidMachine AdInstance built from
 * the given properties. The same type code selects both, so adType and create must be changed
 * together whenever a code is added or moved.
 */
package bidmachine

import admob.NetworkAdapter2
import app.adapter.AdInstance
import app.ads.model.AdType
import com.ixtenix.inventory.navidad.adapters.bidmachine.BidmachineBannerAdapter
import com.ixtenix.inventory.navidad.adapters.bidmachine.BidmachineInterstitialAdapter
import com.ixtenix.inventory.navidad.adapters.bidmachine.BidmachineInterstitialTwoAdapter
import com.ixtenix.inventory.navidad.adapters.bidmachine.BidmachineRewardedAdapter

class BidmachineAdapter(private val type: Int) : NetworkAdapter2(2) {
    override val adType: AdType
        get() {
            // Codes 2 and 3 both report REWARDED, and any code not listed reports BANNER.
            return when (type) {
                0 -> AdType.BANNER
                1 -> AdType.INTERSTITIAL
                2 -> AdType.REWARDED
                3 -> AdType.REWARDED
                else -> AdType.BANNER
            }
        }

    override fun create(
        properties: Map<*, *>,
        forceWeb: Map<*, *>,
        containerFolderName: Boolean
    ): AdInstance {
        // For example, type 3 reports REWARDED from adType but builds a
        // BidmachineInterstitialTwoAdapter here.
        return when (type) {
            0 -> BidmachineBannerAdapter(properties)
            1 -> BidmachineInterstitialAdapter(properties)
            2 -> BidmachineRewardedAdapter(properties)
            else -> BidmachineInterstitialTwoAdapter(properties)
        }
    }
}
