package com.ixtenix.inventory.navidad.adapters.applovin.payloads

import admob.parseCreateAs

/**
 * The AppLovin payload of the inventory's config: the cap a banner request carries, and whether its
 * banners stay at the fixed size.
 */
data class ApplovinPayloadData(
    val maxCap: Int,
    // Set to keep a banner at the fixed size where adaptive banners are allowed.
    val disableAdaptiveBanners: Boolean? = null,
) {
    companion object {
        @JvmStatic
        fun fromMap(data: Map<*, *>?): ApplovinPayloadData = (data ?: emptyMap<String, Any>()).parseCreateAs()
    }
}
