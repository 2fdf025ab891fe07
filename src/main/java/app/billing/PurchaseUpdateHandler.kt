package app.billing

import analytics.Analytics
import app.billing.impl.BillingCoreImpl
import app.billing.purchase.BillingClientException
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Gets the result of each purchase flow from the store: the purchases are stored, an error fails the purchase. */
class PurchaseUpdateHandler(private val analytics: Analytics) : PurchasesUpdatedListener {
    lateinit var billing: BillingCoreImpl
    lateinit var scope: CoroutineScope

    override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            billing.handlePurchaseFailure(PurchaseFailReason.ErrorResult(BillingClientException(result)))
            return
        }
        scope.launch { billing.savePurchases(purchases.orEmpty()) }
    }
}
