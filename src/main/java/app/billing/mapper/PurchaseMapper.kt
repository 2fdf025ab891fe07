package app.billing.mapper

import app.billing.mapping.purchaseData
import com.ixtenix.felis.billing.core.database.Purchase

fun Purchase.mapToInAppPurchase() = purchaseData(this)
