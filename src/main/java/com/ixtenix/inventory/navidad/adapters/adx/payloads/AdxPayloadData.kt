package com.ixtenix.inventory.navidad.adapters.adx.payloads

import admob.parseCreateAs

/**
 * The Ad Manager (AdX) payload of the inventory's config: the content ratings, as AdMob's payload
 * gives them, whether adaptive banners are turned off, the adapter's price threshold, the price
 * floor sent as targeting and whether the user's age and gender may be sent.
 */
data class AdxPayloadData(
    val contentRating: Map<String, List<Int>>?,
    val defaultContentRating: String?,
    val disableAdaptiveBanners: Boolean?,
    val priceThresholdForAdAdapter: Double?,
    val priceTarget: String?,
    val isDataSharingAllowed: Boolean,
) {
    companion object {
        @JvmStatic
        fun fromMap(data: Map<*, *>?): AdxPayloadData = (data ?: emptyMap<String, Any>()).parseCreateAs()
    }
}
