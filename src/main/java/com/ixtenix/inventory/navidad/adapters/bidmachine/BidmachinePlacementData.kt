package com.ixtenix.inventory.navidad.adapters.bidmachine

import androidx.annotation.Keep

/**
 * Placement data for Bidmachine, read from a map.
 */
@Keep
internal data class BidmachinePlacementData(

    /**
     * BidMachine Seller ID
     */
    val sellerId: String,
) {

    companion object {

        /**
         * A missing sellerId becomes an empty string; a non-String value throws
         * ClassCastException.
         */
        fun fromMap(data: Map<String, Any>): BidmachinePlacementData {
            return BidmachinePlacementData(
                sellerId = data["sellerId"] as String? ?: "",
            )
        }

    }

}
