package com.ixtenix.inventory.navidad.adapters.adx.placements

import admob.parseCreateAs

/**
 * An Ad Manager (AdX) placement as the inventory's config gives it: the ad unit id.
 */
data class AdxPlacementData(
    val placement: String,
) {
    companion object {
        @JvmStatic
        fun fromMap(data: Map<*, *>?): AdxPlacementData = (data ?: emptyMap<String, Any>()).parseCreateAs()
    }
}
