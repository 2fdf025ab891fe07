package com.ixtenix.inventory.navidad.adapters.supersonic.placements

/**
 * An ironSource demand-only placement as the inventory's config gives it: the app key the SDK
 * starts with and the instance each ad loads.
 */
data class SupersonicPlacementData(
    val appId: String,
    val instanceId: String,
)
