package app.billing

import billing.Purchase
import com.ixtenix.felis.billing.core.domain.InAppPurchase

/** What happened to a purchase ([event]: pending, completed, verified, confirmed, expired, ...). */
class PurchaseEvent(val event: String, val productId: String, val purchase: InAppPurchase, val retry: Boolean = false) : Purchase
