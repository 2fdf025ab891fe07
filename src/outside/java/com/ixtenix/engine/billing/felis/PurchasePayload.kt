package com.ixtenix.engine.billing.felis

import nd.r_2

/**
 * Serialized under the short keys "t" and "c" by PurchasePayloadJsonAdapter.
 */
@r_2(generateAdapter = true)
data class PurchasePayload(
    val typeId: String,
    val configJson: String,
)
