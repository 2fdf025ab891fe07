/*
 * Loads product details by first passing the products to the purchase repository and then querying
 * the product repository. It logs a start event before these calls and an end event with elapsed
 * time and a success flag after them. A failure is logged with its message and rethrown unchanged,
 * so a retry loop such as LoadProductsJob sees it. The lifecycle and stop callbacks do nothing.
 * LoadProductsJob reads adProviderHolder and applicationState to wait between retries.
 */
package app.billing.purchase

import android.os.SystemClock
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.AnalyticsTracker
import app.billing.InAppProduct
import app.billing.Product
import app.billing.repository.ProductRepository
import app.billing.repository.PurchaseRepository
import app.dispatch4.AdProviderHolder
import app.dispatch4.Stoppable
import app.launch.AppEvent
import app.state.ApplicationState
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ensureActive
import kotlin.coroutines.coroutineContext

/**
 * Loads in-app product details through the product repository and reports the load to analytics.
 */
class ProductLoader(
    private val purchaseRepository: PurchaseRepository,
    private val productRepository: ProductRepository,
    val adProviderHolder: AdProviderHolder,
    val applicationState: ApplicationState,
    private val analyticsTracker: AnalyticsTracker,
    private val dispatcher: CoroutineDispatcher,
) : DefaultLifecycleObserver, Stoppable {

    public suspend fun load(products: List<Product>): List<InAppProduct> {
        val sortedProducts = ArrayList<String>(products.size).also { list ->
            products.forEach { product ->
                list.add("${product.id}/${product.type}/${product.isSubscription()}")
            }
        }
        sortedProducts.toString()

        val startEvent = AppEvent("iap", "load-products-start")

        analyticsTracker.logEvent(startEvent)
        // elapsedRealtime is monotonic, so wall-clock changes do not skew the measured duration.
        val start = SystemClock.elapsedRealtime()
        try {
            purchaseRepository.updateProducts(products)
            // If cancelled during the update, this throws before the product query. The
            // CancellationException passes through the catch below, so it is logged as a failure.
            coroutineContext.ensureActive()

            val result = productRepository.queryProducts(products)

            // The duration starts just before updateProducts, so it covers both repository calls.
            val endEvent = AppEvent(SystemClock.elapsedRealtime() - start, 3, null, true)
            analyticsTracker.logEvent(endEvent)
            result.map { it.id }.toString()
            return result
        } catch (t: Throwable) {

            // Same fields as the success event, but it carries the throwable's message, which may
            // be null, and false.
            val errorEvent = AppEvent(
                SystemClock.elapsedRealtime() - start,
                3,
                t.message,
                false
            )
            analyticsTracker.logEvent(errorEvent)

            // Rethrowing keeps both cancellation and real errors visible to the caller.
            throw t
        }
    }

    override fun onCreate(owner: LifecycleOwner) {}
    override fun onStart(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onComplete() {}
    override fun onDestroy(owner: LifecycleOwner) {}
    override fun onCancel() {}
}
