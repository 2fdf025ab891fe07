package com.ixtenix.felis.billing

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.ixtenix.felis.MainActivity
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct

/**
 * Stand-in for the billing facade's Play Billing backend (Google Play and the purchase
 * verification server are outside services). The store is unavailable, the user is unpaid and
 * every purchase fails.
 */
class UnpaidBilling : Billing {

    override val isAvailable: Boolean = false
    override val isPaidUser: Boolean = false
    override val isSubscriptionCenterAvailable: Boolean = false

    override fun load(arg: Context) {}

    override fun initialize(activity: MainActivity) {
        Billing.intentHandler = this
    }

    override fun purchase(activity: Activity, product: InAppProduct, tag: String?): Boolean = false

    override fun consume(product: InAppProduct) {}

    override fun openSubscriptionCenter(activity: Activity, tag: String?) {}

    override fun onPurchaseResult(result: Intent) {}

    override fun setProducts(products: List<InAppProduct>) {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    // Initialisation has already failed: the store is unavailable
    override fun addInitListener(listener: Billing.BooleanResultListener) {
        listener.onInitResult(false)
    }

    override fun removeInitListener(listener: Billing.BooleanResultListener) {}

    override fun addPurchaseListener(listener: Billing.PurchaseListener) {}

    override fun removePurchaseListener(listener: Billing.PurchaseListener) {}

    override fun addProductsListener(listener: Billing.ProductsListener) {}

    override fun removeProductsListener(listener: Billing.ProductsListener) {}
}
