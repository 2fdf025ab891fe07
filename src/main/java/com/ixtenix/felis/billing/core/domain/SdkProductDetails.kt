package com.ixtenix.felis.billing.core.domain

/** A product's store price, in the currency the store shows to this user. */
data class SdkProductDetails(
    val productId: String,
    val formattedPrice: String,
    val priceAmount: Double,
    val trialFormattedPrice: String?,
    val trialPriceAmount: Double?,
    val priceCurrencyCode: String,
)
