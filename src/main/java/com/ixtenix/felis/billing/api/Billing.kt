/*
 * Declares an in-app billing feature that is initialized from MainActivity and takes its
 * InAppProduct list through setProducts. It buys and consumes products and opens a subscription
 * center. It notifies listeners of initialization, purchase updates and loaded products, and each
 * listener kind has a matching add and remove method. Purchase results arrive either as an Intent
 * through onPurchaseResult or through onActivityResult.
 */
package com.ixtenix.felis.billing.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.billing.Product
import billing.Purchase
import com.ixtenix.felis.MainActivity
import feature.Feature

interface Billing : Feature<Context> {

    interface PurchaseListener {
        fun onPurchaseUpdated(receipt: Purchase)
    }

    /**
     * Receives the loaded Product list, a different type from InAppProduct.
     */
    interface ProductsListener {
        fun onProductsLoaded(products: List<Product>)
    }

    /**
     * Registered through addInitListener; receives initialization's Boolean outcome.
     */
    interface BooleanResultListener {
        fun onInitResult(result: Boolean)
    }

    val isAvailable: Boolean
    val isPaidUser: Boolean
    val isSubscriptionCenterAvailable: Boolean

    fun initialize(activity: MainActivity)

    fun purchase(activity: Activity, product: InAppProduct, tag: String? = null): Boolean

    fun consume(product: InAppProduct)

    fun openSubscriptionCenter(activity: Activity, tag: String? = null)

    fun onPurchaseResult(result: Intent)

    fun setProducts(products: List<InAppProduct>)

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    fun addInitListener(listener: BooleanResultListener)

    fun removeInitListener(listener: BooleanResultListener)

    fun addPurchaseListener(listener: PurchaseListener)

    fun removePurchaseListener(listener: PurchaseListener)

    fun addProductsListener(listener: ProductsListener)

    fun removeProductsListener(listener: ProductsListener)

    companion object {
        /**
         * The initialized billing, which gets the intents that bring purchase results back.
         */
        var intentHandler: Billing? = null
    }
}
