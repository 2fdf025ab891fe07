package app.billing.repository

import app.billing.Product
import app.billing.purchase.PurchaseNotifier
import app.billing.purchase.ServiceConnection
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.BillingResultListener
import com.ixtenix.felis.billing.core.awaitBillingResult
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import kotlinx.coroutines.CancellationException

/** The products the app sells and the store details loaded for them. */
class ProductRepository(
    private val serviceConnection: ServiceConnection,
    private val purchaseRepository: PurchaseRepository,
    private val purchaseNotifier: PurchaseNotifier,
) {
    val products = mutableListOf<Product>()
    private val details = HashMap<String, InAppProductDetails>()
    lateinit var detailsCallback: (List<InAppProduct>, BillingResultListener) -> Unit

    /**
     * Takes the new product list, stores the store's purchases of them and loads their details. A
     * failed load (store unavailable) leaves the details as they were.
     */
    suspend fun load(products: List<Product>) {
        synchronized(this.products) {
            this.products.clear()
            this.products.addAll(products)
        }
        try {
            val loaded: List<InAppProductDetails> = serviceConnection.execute {
                purchaseRepository.updateProducts(products)
                awaitBillingResult { detailsCallback(products, it) }
            }
            synchronized(details) { loaded.forEach { details[it.productId] = it } }
            purchaseNotifier.notifyProductsLoaded(products.filter { getProductDetails(it.id) != null })
        } catch (e: Exception) {
            if (e is CancellationException) throw e
        }
    }

    fun getProduct(productId: String): Product? = synchronized(products) { products.firstOrNull { it.id == productId } }

    fun getProductDetails(productId: String): InAppProductDetails? = synchronized(details) { details[productId] }
}
