package ads.admob2

import errors.AdError2

/**
 * Carries the mapped error that fetchBannerBid passes on to onFailed.
 */
class AdFailure(val error: AdError2) : AdResult()
