package app.billing.mapping

import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppPurchase

/** The stored purchase as its listeners and the store see it. */
fun purchaseData(purchase: Purchase) = InAppPurchase(purchase.b, purchase.d, purchase.c, purchase.e)
