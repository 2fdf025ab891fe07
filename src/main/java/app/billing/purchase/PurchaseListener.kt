package app.billing.purchase

import com.ixtenix.felis.billing.api.Billing

/** The facade's purchase listener: every purchase event reaches it as a receipt. */
typealias PurchaseListener = Billing.PurchaseListener
