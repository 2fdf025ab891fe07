package com.ixtenix.inventory.navidad.adapters.dorlebex.data

import admob.parseCreateAs

/**
 * A Dorlebex placement as the inventory's config gives it: the publisher id and security token the
 * SDK starts with.
 */
data class DorlebexPlacementData(
    val publisherId: String,
    val securityToken: String,
) {
    companion object {
        operator fun invoke(placements: Map<*, *>): DorlebexPlacementData = placements.parseCreateAs()
    }
}
