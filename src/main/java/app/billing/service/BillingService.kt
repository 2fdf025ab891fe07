package app.billing.service

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.billing.Product
import app.billing.ProductListCallback
import app.billing.Toggleable
import app.billing.purchase.PurchaseListener
import com.ixtenix.felis.billing.api.Billing

/**
 * The billing service as BillingManager implements it: the facade plus the product-based calls.
 */
interface BillingService : Billing {
    val isInitialized: Boolean

    fun openSubscriptionManagement(activity: Activity, productId: String?)

    fun attachActivity(activity: FragmentActivity?)

    fun loadProducts(products: List<Product>)

    fun consumePurchase(product: Product)

    fun startPurchase(activity: Activity, product: Product, payload: String?): Boolean

    fun onNewIntent(intent: Intent?)

    fun addListener(listener: PurchaseListener)

    fun removeListener(listener: PurchaseListener)

    fun addStateListener(listener: Toggleable)

    fun removeStateListener(listener: Toggleable)

    fun addProductCallback(callback: ProductListCallback)

    fun removeProductCallback(callback: ProductListCallback)
}
