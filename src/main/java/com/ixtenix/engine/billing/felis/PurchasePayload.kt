/*
 * Pairs a purchase type id with config JSON, for Moshi to serialize.
 */
package com.ixtenix.engine.billing.felis

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PurchasePayload(
    val typeId: String,
    val configJson: String,
)
