package app.billing.purchase

import app.billing.SubscriptionPurchase
import app.mapping.ErrorMapper
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.repository.HistoryRepository.PrefsEntry

// Kind 0 hands the purchase result to a PurchaseListener; any other kind is a predicate
// matching a history entry for the same product and purchase.
internal class PurchaseResultMapper(
    val details: InAppProductDetails,
    val purchase: Purchase,
    val kind: Int,
) : Function1<Any?, Any> {
    /**
     * Returns Any so one class serves both roles: kind 0 returns Unit after notifying the
     * listener, every other kind returns a Boolean.
     */
    override fun invoke(t: Any?): Any = when (kind) {
        0 -> {
            (t as PurchaseListener).onPurchaseResult(
                SubscriptionPurchase(
                    ErrorMapper.toLoadedProduct(details, purchase),
                    ErrorMapper.toPurchaseDetails(purchase),
                )
            )
            Unit
        }
        else -> {
            // Matches an entry for the same product and purchase.
            val entry = t as PrefsEntry
            // Both product id and token must match; another purchase of the same product does not
            // match.
            entry.productDetails.productId == details.productId && entry.purchase.token == purchase.token
        }
    }
}
