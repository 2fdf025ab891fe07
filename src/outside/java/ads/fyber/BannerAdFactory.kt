package ads.fyber

import admob.NetworkAdapter2
import app.adapter.AdInstance
import app.adnetwork.fyber.FyberImpressionMapper
import app.ads.model2.AdType

/**
 * Builds a new BannerAd2 on every call. Only placements are passed on; payload and port are
 * ignored.
 */
class BannerAdFactory : NetworkAdapter2(5) {
    override fun create(
        placements: Map<String, String>,
        payload: Map<String, String>,
        port: Boolean,
    ): AdInstance =
        BannerAd2(
            placements = placements,
            creativeApi = FyberImpressionMapper.FyberImpressionApi,
        )

    override fun getAdType(): AdType = AdType.BANNER
}
