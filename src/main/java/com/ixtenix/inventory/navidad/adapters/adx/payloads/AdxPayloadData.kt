package com.ixtenix.inventory.navidad.adapters.adx.payloads

import admob.parseCreateAs

/**
 * The Ad Manager (AdX) payload of the inventory's config: the content ratings, as AdMob's payload
 * gives them, whether adaptive banners are turned off, and the adapter's price threshold.
 */
data class AdxPayloadData(
    val contentRating: Map<String, List<Int>>?,
    val defaultContentRating: String?,
    val disableAdaptiveBanners: Boolean?,
    val priceThresholdForAdAdapter: Double?,
) {
    companion object {
        @JvmStatic
        fun fromMap(data: Map<*, *>?): AdxPayloadData = (data ?: emptyMap<String, Any>()).parseCreateAs()
    }
}
