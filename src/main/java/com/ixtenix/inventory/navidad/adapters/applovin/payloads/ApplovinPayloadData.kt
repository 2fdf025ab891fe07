package com.ixtenix.inventory.navidad.adapters.applovin.payloads

import admob.parseCreateAs

/**
 * The AppLovin payload of the inventory's config: the cap a banner request carries.
 */
data class ApplovinPayloadData(
    val maxCap: Int,
) {
    companion object {
        @JvmStatic
        fun fromMap(data: Map<*, *>?): ApplovinPayloadData = (data ?: emptyMap<String, Any>()).parseCreateAs()
    }
}
