package com.ixtenix.inventory.navidad.adapters.adx.placements

import admob.parseCreateAs

/**
 * An Ad Manager (AdX) placement as the inventory's config gives it: the ad unit id, and whether it
 * is part of a hybrid (bidding and waterfall) setup.
 */
data class AdxPlacementData(
    val placement: String,
    val hybrid: Boolean,
) {
    companion object {
        @JvmStatic
        fun fromMap(data: Map<*, *>?): AdxPlacementData = (data ?: emptyMap<String, Any>()).parseCreateAs()
    }
}
