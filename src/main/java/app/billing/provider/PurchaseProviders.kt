package app.billing.provider

import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.BillingResultListener
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.InAppPurchase

/** Confirms a purchase on the store (consume or acknowledge). */
typealias PurchaseConfirmationProvider = (InAppProduct, InAppPurchase, BillingResultListener) -> Unit

/** Verifies a purchase with its payload on the verification server. */
typealias PurchaseVerificationProvider = (InAppProductDetails, InAppPurchase, String, BillingResultListener) -> Unit
