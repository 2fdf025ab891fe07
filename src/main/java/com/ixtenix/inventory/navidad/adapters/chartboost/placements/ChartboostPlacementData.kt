package com.ixtenix.inventory.navidad.adapters.chartboost.placements

import admob.parseCreateAs

/**
 * A Chartboost placement as the inventory's config gives it: the app id and signature the SDK
 * starts with and the location each ad caches.
 */
data class ChartboostPlacementData(
    val appId: String,
    val appSignature: String,
    val location: String,
) {
    companion object {
        fun fromMap(placements: Map<*, *>): ChartboostPlacementData = placements.parseCreateAs()
    }
}
