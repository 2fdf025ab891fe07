package ads.admob2

import errors.AdError2

/**
 * Carries the mapped error that the S2S adapters report as their load failure.
 */
class AdFailure(val error: AdError2) : AdResult()
