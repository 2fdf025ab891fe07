package com.ixtenix.inventory.api.core

/** The inventory's ad units, as its config and its callers name them. */
enum class AdUnits {
    BANNER,
    NATIVE,
    REWARDED,
    INTERSTITIAL,
    SPLASH,
    MREC,
    AUTO_NEWS,
    DEFAULT_BANNER,
    DEFAULT_INTERSTITIAL,
    DEFAULT_REWARDED,
}
