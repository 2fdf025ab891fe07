package com.ixtenix.inventory.navidad.adapters.applovin.placements

import admob.parseCreateAs

/**
 * An AppLovin placement as the inventory's config gives it: the SDK key the SDK starts with and the
 * zone its ads are requested for (none: a generic ad of the format).
 */
data class ApplovinPlacementData(
    val sdkKey: String,
    val zoneId: String?,
    // Whether the SDK may precache the zone's ads (the MAX adapters tell it when not).
    val caching: Boolean = false,
) {
    companion object {
        @JvmStatic
        fun fromMap(data: Map<*, *>?): ApplovinPlacementData = (data ?: emptyMap<String, Any>()).parseCreateAs()
    }
}
