package com.ixtenix.inventory.navidad.adapters.s2s

/**
 * What an S2S bid request tells the RTB server about a Google ad slot: the query info the SDK
 * generated, the placement and sizes, the consent flags in force and the floor and targeting of the
 * inventory's request. GoogleS2SAdapter sends it as JSON under its network name.
 */
data class S2SGoogleAdParameters(
    val isEnabled: Boolean?,
    val baseFloorPrice: Double?,
    val queryInfoAdPayLoad: String?,
    val placementId: String,
    val adSizes: String,
    val otherRegulationConsent: Boolean?,
    val regsCoppa: Boolean,
    val gdprConsent: Boolean?,
    val personalizedAds: Boolean,
    val ccpaConsent: Boolean?,
    val bidFloor: Double?,
    val priceTarget: Double?,
    val customTargeting: String?,
)
