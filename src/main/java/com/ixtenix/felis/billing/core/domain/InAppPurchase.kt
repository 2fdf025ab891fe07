package com.ixtenix.felis.billing.core.domain

/** A purchase as the store confirms and verifies it, and as purchase listeners get it. */
data class InAppPurchase(
    val productId: String,
    val token: String,
    val transactionId: String?,
    val payload: String?,
) : billing.Purchase
