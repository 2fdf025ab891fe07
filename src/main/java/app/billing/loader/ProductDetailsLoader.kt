package app.billing.loader

import analytics.Analytics
import app.billing.client.ResponseMapper
import app.launch.AppEvent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails
import com.ixtenix.felis.billing.api.InAppProduct
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Queries the store's details of products, one query per product type, and keeps them by id. */
class ProductDetailsLoader(
    private val client: dagger.Lazy<BillingClient>,
    private val analytics: Analytics,
    private val dispatcher: CoroutineDispatcher,
) {
    private val loaded = HashMap<String, ProductDetails>()

    suspend fun load(products: List<InAppProduct>, mapper: ResponseMapper): List<ProductDetails> = withContext(dispatcher) {
        val result = ArrayList<ProductDetails>()
        for ((type, group) in products.groupBy { it.type.storeType }) {
            val params = QueryProductDetailsParams.newBuilder().setProductList(group.map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it.productId).setProductType(type).build()
            }).build()
            val answer = client.get().queryProductDetails(params)
            val found = answer.productDetailsList.orEmpty()
            analytics.logEvent(AppEvent(System.currentTimeMillis(), true, type, 0, found.map { it.productId }.toString()))
            mapper.check(answer.billingResult)
            result.addAll(found)
        }
        synchronized(loaded) { result.forEach { loaded[it.productId] = it } }
        result
    }

    fun get(productId: String): ProductDetails? = synchronized(loaded) { loaded[productId] }
}

/** The store's product type of a product type. */
val InAppProduct.InAppProductType.storeType: String
    get() = if (this == InAppProduct.InAppProductType.Subscription) BillingClient.ProductType.SUBS else BillingClient.ProductType.INAPP
