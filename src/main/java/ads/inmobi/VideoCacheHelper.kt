package ads.inmobi

import navidad.ads.AppServices

/**
 * The factory's fourth format (rewarded), written from its caller: the rewarded adapter with its
 * events coming through DismissRewardInterstitialEventListener, which no other adapter uses.
 */
internal class VideoCacheHelper(
    appServices: AppServices,
    placements: Map<*, *>,
    isPersonalized: Boolean,
) : InMobiRewardedAd(appServices, placements, isPersonalized, ::DismissRewardInterstitialEventListener)
