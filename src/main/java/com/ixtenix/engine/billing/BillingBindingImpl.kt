package com.ixtenix.engine.billing

import android.app.Activity
import com.ixtenix.engine.billing.felis.PurchasePayload
import com.ixtenix.engine.billing.felis.PurchasePayloadJsonAdapter
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct
import com.squareup.moshi.Moshi
import org.json.JSONObject

/**
 * Passes the engine's store calls to the [Billing] facade.
 */
class BillingBindingImpl(
    private val activity: Activity,
    private val billing: Billing,
) : BillingBinding {

    private class EngineProduct(
        override val productId: String,
        override val type: InAppProduct.InAppProductType,
    ) : InAppProduct

    // Products the engine announced, by id, so a purchase keeps the type it was loaded with
    private val products = LinkedHashMap<String, InAppProduct>()

    private val payloadAdapter = PurchasePayloadJsonAdapter(Moshi.Builder().build())

    override val isStoreAvailable: Boolean
        get() = billing.isAvailable

    override val isPaidUser: Boolean
        get() = billing.isPaidUser

    override val isSubscriptionCenterAvailable: Boolean
        get() = billing.isSubscriptionCenterAvailable

    override fun openSubscriptionCenter(iapId: String) {
        billing.openSubscriptionCenter(activity, iapId)
    }

    /**
     * The json maps each product type name (Consumable, NonConsumable, Subscription) to an array
     * of product ids.
     */
    override fun startLoadingStoreDataWithType(json: String) {
        val data = JSONObject(json)
        for (type in InAppProduct.InAppProductType.values()) {
            val ids = data.optJSONArray(type.name) ?: continue
            for (i in 0 until ids.length()) {
                val id = ids.getString(i)
                products[id] = EngineProduct(id, type)
            }
        }
        billing.setProducts(products.values.toList())
    }

    override fun startBuying(iapId: String) {
        billing.purchase(activity, product(iapId))
    }

    override fun startBuying(iapId: String, developerPayload: String) {
        billing.purchase(activity, product(iapId), developerPayload)
    }

    override fun startBuying(iapId: String, typeId: String, configJson: String) {
        val payload = payloadAdapter.toJson(PurchasePayload(typeId, configJson))
        billing.purchase(activity, product(iapId), payload)
    }

    override fun confirmPurchaseProcessed(iapId: String) {
        billing.consume(product(iapId))
    }

    @Deprecated("The receipt is not needed", ReplaceWith("confirmPurchaseProcessed(iapId)"))
    override fun confirmPurchaseProcessed(iapId: String, receipt: String) {
        confirmPurchaseProcessed(iapId)
    }

    // An id the engine never announced is bought as a consumable.
    private fun product(iapId: String): InAppProduct =
        products[iapId] ?: EngineProduct(iapId, InAppProduct.InAppProductType.Consumable)
}
