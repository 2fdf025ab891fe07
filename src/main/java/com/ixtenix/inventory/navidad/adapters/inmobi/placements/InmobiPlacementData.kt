package com.ixtenix.inventory.navidad.adapters.inmobi.placements

import admob.parseCreateAs

/**
 * An InMobi placement as the inventory's config gives it: the account key the SDK starts with and
 * the placement id each ad loads.
 */
data class InmobiPlacementData(
    val key: String,
    val placement: Long,
) {
    companion object {
        operator fun invoke(placements: Map<*, *>): InmobiPlacementData = placements.parseCreateAs()
    }
}
