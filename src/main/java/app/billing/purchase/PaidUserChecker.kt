package app.billing.purchase

import android.content.SharedPreferences
import app.billing.PurchaseEvent
import app.billing.Toggleable
import app.billing.repository.ProductRepository
import app.inject.ContextProvider
import billing.Purchase
import com.ixtenix.felis.billing.api.InAppProduct

/**
 * The paid-user flag: set once a non-consumable or a subscription is verified, after which the
 * state listeners are enabled.
 */
class PaidUserChecker(
    val preferences: ContextProvider<SharedPreferences>,
    private val productRepository: ProductRepository,
) : PurchaseListener {
    val stateListeners = mutableListOf<Toggleable>()

    val isPaid: Boolean
        get() = preferences.get().getBoolean("PaidUser.isPaidUser", false)

    override fun onPurchaseUpdated(receipt: Purchase) {
        if (receipt !is PurchaseEvent || receipt.event != "verified" || isPaid) return
        val type = productRepository.getProduct(receipt.productId)?.type ?: return
        if (type == InAppProduct.InAppProductType.Consumable) return
        preferences.get().edit().putBoolean("PaidUser.isPaidUser", true).apply()
        NotifyListenersJob(this, true).run()
    }
}
