package com.ixtenix.inventory.navidad.adapters.applifier.common

/**
 * A Unity Ads placement as the inventory's config gives it: the game id and the placement id.
 */
data class UnityPlacements(
    val gameId: String,
    val placement: String,
)
