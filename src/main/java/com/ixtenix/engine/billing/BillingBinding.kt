/*
 * Declares the store operations the engine can call: store and paid-user flags, loading store data
 * from JSON, three overloads that start a purchase, and confirming a processed purchase.
 */
package com.ixtenix.engine.billing

interface BillingBinding {

    val isStoreAvailable: Boolean

    val isPaidUser: Boolean

    val isSubscriptionCenterAvailable: Boolean

    fun openSubscriptionCenter(iapId: String)

    fun startLoadingStoreDataWithType(json: String)

    fun startBuying(iapId: String)

    fun startBuying(iapId: String, developerPayload: String)

    fun startBuying(iapId: String, typeId: String, configJson: String)

    fun confirmPurchaseProcessed(iapId: String)

    /**
     * Deprecated; the replacement drops the receipt and passes only iapId.
     */
    @Deprecated("The receipt is not needed", ReplaceWith("confirmPurchaseProcessed(iapId)"))
    fun confirmPurchaseProcessed(
        iapId: String,
        receipt: String,
    )
}
