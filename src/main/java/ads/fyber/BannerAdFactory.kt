/*
 * Creates a new BannerAd2 on each call from the given placements and
 * FyberImpressionMapper.network; payload and port are not read.
 */
package ads.fyber

import admob.NetworkAdapter2
import app.adapter.AdInstance
import app.adnetwork.fyber.FyberImpressionMapper
import app.ads.model.AdType

class BannerAdFactory : NetworkAdapter2(5) {
    override fun create(
        placements: Map<*, *>,
        payload: Map<*, *>,
        port: Boolean,
    ): AdInstance =
        BannerAd2(
            placements = placements,
            creativeApi = FyberImpressionMapper.network,
        )

    override val adType = AdType.BANNER
}
