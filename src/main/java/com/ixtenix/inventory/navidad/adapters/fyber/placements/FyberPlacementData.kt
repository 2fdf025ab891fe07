package com.ixtenix.inventory.navidad.adapters.fyber.placements

/**
 * A Fyber placement as the inventory's config gives it: the app id the SDK starts with and the
 * spot id each request asks for.
 */
data class FyberPlacementData(
    val appId: String,
    val slotId: String,
)
