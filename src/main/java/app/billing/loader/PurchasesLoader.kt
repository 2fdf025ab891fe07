package app.billing.loader

import analytics.Analytics
import app.billing.client.ResponseMapper
import app.launch.AppEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.domain.InAppPurchase
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Queries the store's completed purchases of the given products. */
class PurchasesLoader(
    private val client: dagger.Lazy<BillingClient>,
    private val analytics: Analytics,
    private val dispatcher: CoroutineDispatcher,
) {
    suspend fun load(products: List<InAppProduct>, mapper: ResponseMapper): List<InAppPurchase> = withContext(dispatcher) {
        val ids = products.map { it.productId }.toSet()
        products.map { it.type.storeType }.distinct().flatMap { type ->
            val answer = client.get().queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build())
            analytics.logEvent(AppEvent(System.currentTimeMillis(), true, type, 12, answer.purchasesList.map { it.products }.toString()))
            mapper.check(answer.billingResult)
            answer.purchasesList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.products.first() in ids }
                .map { InAppPurchase(it.products.first(), it.purchaseToken, it.orderId, null) }
        }
    }
}
