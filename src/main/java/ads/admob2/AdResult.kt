package ads.admob2

/**
 * Outcome of an S2S bid request.
 */
sealed class AdResult
