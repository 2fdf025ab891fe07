package ad.renderer

/** Where an MRAID ad is placed: a full-screen interstitial or an inline banner. */
enum class AdPlacement { INTERSTITIAL, BANNER }
