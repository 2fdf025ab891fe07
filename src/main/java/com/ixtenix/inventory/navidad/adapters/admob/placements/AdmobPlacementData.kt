package com.ixtenix.inventory.navidad.adapters.admob.placements

import admob.parseCreateAs

/**
 * An AdMob placement as the inventory's config gives it: the ad unit id, and whether the placement
 * is part of a hybrid (bidding and waterfall) setup, and the request agent its bid signals name.
 */
data class AdmobPlacementData(
    val placement: String,
    val hybrid: Boolean,
    val requestAgent: String,
) {
    companion object {
        @JvmStatic
        fun fromMap(data: Map<*, *>?): AdmobPlacementData = (data ?: emptyMap<String, Any>()).parseCreateAs()
    }
}
