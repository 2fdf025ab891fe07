package com.ixtenix.inventory.navidad.adapters.admob.payloads

import admob.parseCreateAs

/**
 * The AdMob payload of the inventory's config: content ratings by the birth-year range they allow,
 * the rating used when no age is known, whether adaptive banners are turned off, and the
 * price threshold a bid reports.
 */
data class AdmobPayloadData(
    val contentRating: Map<String, List<Int>>?,
    val defaultContentRating: String?,
    val disableAdaptiveBanners: Boolean?,
    val priceThreshold: Double?,
) {
    companion object {
        @JvmStatic
        fun fromMap(data: Map<*, *>?): AdmobPayloadData = (data ?: emptyMap<String, Any>()).parseCreateAs()
    }
}
