package app.billing

import billing.Purchase

/** The receipt purchase listeners get for a purchase that failed. */
class FailedPurchase(val productId: String?, val reason: PurchaseFailReason) : Purchase
