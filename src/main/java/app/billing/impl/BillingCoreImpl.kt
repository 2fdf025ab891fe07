package app.billing.impl

import analytics.Analytics
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.billing.Product
import app.billing.ProductListCallback
import app.billing.PurchaseUpdateHandler
import app.billing.StoreProduct
import app.billing3.ProductDetailsMapper
import app.billing.client.ResponseMapper
import app.billing.database.PurchaseState
import app.billing.loader.ProductDetailsLoader
import app.billing.loader.PurchasesLoader
import app.billing.purchase.BillingClientException
import app.billing.purchase.BillingManager
import app.billing.purchase.PurchasePreferences
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.acknowledgePurchase
import com.android.billingclient.api.consumePurchase
import com.ixtenix.felis.MainActivity
import com.ixtenix.felis.billing.api.Billing
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.BillingResultListener
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.InAppPurchase
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import config.AppConfig
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * The billing on Google Play: the store calls go through the Play BillingClient, purchases are
 * verified on the app's server.
 */
class BillingCoreImpl : BillingManager() {
    lateinit var coroutineScope: CoroutineScope
    lateinit var mainDispatcher: CoroutineDispatcher
    lateinit var productDetailsLoader: ProductDetailsLoader
    lateinit var purchasesLoader: PurchasesLoader
    lateinit var responseMapper: dagger.Lazy<ResponseMapper>
    lateinit var billingClient: dagger.Lazy<BillingClient>
    lateinit var purchaseUpdateHandler: PurchaseUpdateHandler
    lateinit var billingAnalytics: Analytics
    lateinit var config: dagger.Lazy<Any>
    private val productsListeners = HashMap<Billing.ProductsListener, ProductListCallback>()
    private val initListeners = mutableListOf<Billing.BooleanResultListener>()
    private var initResult: Boolean? = null

    /** An engine or app product as the billing core takes it. */
    private data class StoreProductOf(override val productId: String, override val type: InAppProduct.InAppProductType) : StoreProduct {
        constructor(product: InAppProduct) : this(product.productId, product.type)

        override fun getId() = productId

        override fun isSubscription() = type == InAppProduct.InAppProductType.Subscription
    }

    override fun load(arg: Context) {
        super.load(arg)
        serviceConnection.client = billingClient
    }

    override val isSubscriptionCenterAvailable: Boolean
        get() = isAvailable

    // Connects to the store at once; the init listeners hear whether that worked.
    override fun initialize(activity: MainActivity) {
        attachActivity(activity)
        Billing.intentHandler = this
        scope.launch {
            val connected = runCatching { serviceConnection.execute {} }.isSuccess
            val listeners = synchronized(initListeners) { initResult = connected; ArrayList(initListeners) }
            listeners.forEach { it.onInitResult(connected) }
        }
    }

    override fun purchase(activity: Activity, product: InAppProduct, tag: String?) = startPurchase(activity, StoreProductOf(product), tag)

    override fun consume(product: InAppProduct) = consumePurchase(StoreProductOf(product))

    override fun openSubscriptionCenter(activity: Activity, tag: String?) = openSubscriptionManagement(activity, tag)

    override fun onPurchaseResult(result: Intent) = onNewIntent(result)

    override fun setProducts(products: List<InAppProduct>) = loadProducts(products.map(::StoreProductOf))

    override fun addInitListener(listener: Billing.BooleanResultListener) {
        val result = synchronized(initListeners) { initResult ?: null.also { initListeners.add(listener) } }
        result?.let(listener::onInitResult)
    }

    override fun removeInitListener(listener: Billing.BooleanResultListener) {
        synchronized(initListeners) { initListeners.remove(listener) }
    }

    override fun addPurchaseListener(listener: Billing.PurchaseListener) = addListener(listener)

    override fun removePurchaseListener(listener: Billing.PurchaseListener) = removeListener(listener)

    @Suppress("UNCHECKED_CAST")
    override fun addProductsListener(listener: Billing.ProductsListener) {
        val callback = ProductListCallback { listener.onProductsLoaded(it as List<Product>) }
        synchronized(productsListeners) { productsListeners[listener] = callback }
        addProductCallback(callback)
    }

    override fun removeProductsListener(listener: Billing.ProductsListener) {
        synchronized(productsListeners) { productsListeners.remove(listener) }?.let(::removeProductCallback)
    }

    /** Stores the purchases a purchase flow brought, with the payload the purchase was started with. */
    suspend fun savePurchases(purchases: List<Purchase>) {
        val preferences = preferences as PurchasePreferences
        for (purchase in purchases) {
            val productId = purchase.products.first()
            val state = if (purchase.purchaseState == Purchase.PurchaseState.PENDING) PurchaseState.BuyPending else PurchaseState.BuyCompleted
            purchaseRepository.save(InAppPurchase(productId, purchase.purchaseToken, purchase.orderId, preferences.getPayload(productId)), state)
            preferences.clearPending(productId)
        }
    }

    override suspend fun launchPurchaseFlow(activity: Activity, product: Product) {
        val details = productDetailsLoader.get(product.id)
            ?: productDetailsLoader.load(listOf(product), responseMapper.get()).firstOrNull()
            ?: throw BillingClientException(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE, "unknown product ${product.id}")
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        responseMapper.get().check(withContext(mainDispatcher) { billingClient.get().launchBillingFlow(activity, params) })
    }

    override suspend fun launchSubscriptionManagement(activity: Activity, productId: String?) {
        val query = productId?.let { "?sku=$it&package=${activity.packageName}" }.orEmpty()
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/account/subscriptions$query")))
    }

    override fun loadPurchases(products: List<InAppProduct>, listener: BillingResultListener) =
        answer(listener) { purchasesLoader.load(products, responseMapper.get()) }

    override fun loadProductDetails(products: List<InAppProduct>, listener: BillingResultListener) = answer(listener) {
        val storeProducts = products.map(::StoreProductOf)
        val details = productDetailsLoader.load(products, responseMapper.get())
        with(ProductDetailsMapper) { details.toSdkProductDetails(storeProducts) }
            .map { sdk -> InAppProductDetails(sdk, storeProducts.first { it.productId == sdk.productId }.type) }
    }

    override fun confirmPurchase(product: InAppProduct, purchase: InAppPurchase, listener: BillingResultListener) = answer(listener) {
        val client = billingClient.get()
        responseMapper.get().check(
            if (product.type == InAppProduct.InAppProductType.Consumable) {
                client.consumePurchase(ConsumeParams.newBuilder().setPurchaseToken(purchase.token).build()).billingResult
            } else {
                client.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.token).build())
            }
        )
    }

    /** Posts the purchase to the server's verification endpoint, under the configured server address. */
    override fun verifyPurchase(
        productDetails: InAppProductDetails,
        purchase: InAppPurchase,
        payload: String,
        listener: BillingResultListener,
    ) = answer(listener) {
        val body = JSONObject().put("productId", purchase.productId).put("token", purchase.token)
            .put("transactionId", purchase.transactionId).put("type", productDetails.b.name).put("payload", payload)
        val url = (config.get() as AppConfig).server.getBaseUrl() + "iap/verify"
        val request = Request.Builder().url(url).post(body.toString().toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw BillingClientException(response.code, "verification failed: HTTP ${response.code}")
            val answer = JSONObject(response.body!!.string())
            PurchaseVerificationDataImpl(answer.getBoolean("valid"), answer.optString("data").ifEmpty { null })
        }
    }

    private fun answer(listener: BillingResultListener, call: suspend () -> Any?) {
        coroutineScope.launch {
            runCatching { call() }.fold(listener::onSuccess, listener::onFailure)
        }
    }
}
