package com.ixtenix.inventory.navidad.adapters.vungle.data

import admob.parseCreateAs

/**
 * A Vungle placement as the inventory's config gives it: the app id the SDK starts with and the
 * placement id each ad loads.
 */
data class VunglePlacementData(
    val appId: String,
    val placement: String,
) {
    companion object {
        fun fromPlacements(placements: Map<*, *>): VunglePlacementData = placements.parseCreateAs()
    }
}
