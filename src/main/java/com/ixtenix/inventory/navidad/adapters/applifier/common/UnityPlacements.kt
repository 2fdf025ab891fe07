package com.ixtenix.inventory.navidad.adapters.applifier.common

import admob.parseCreateAs

/**
 * A Unity Ads placement as the inventory's config gives it: the game id and the placement id.
 */
data class UnityPlacements(
    val gameId: String,
    val placement: String,
) {
    companion object {
        @JvmStatic
        fun fromMap(data: Map<*, *>?): UnityPlacements = (data ?: emptyMap<String, Any>()).parseCreateAs()
    }
}
