/*
 * Coordinates in-app purchasing between shared billing services and a store-specific subclass.
 * load() takes dependencies from a process-wide BillingComponent, points repository and processor
 * callbacks at the abstract hooks, fills the fields of BillingCoreImpl, and starts purchase
 * processing. After that, callers attach an activity, request products and start purchases.
 * startPurchase reserves the product under the notifier lock, saves its id and payload, then runs
 * the store flow inside serviceConnection.execute behind a progress dialog. On app resume, a
 * lifecycle observer hides a leftover dialog and reloads products that a service disconnect marked
 * as outdated.
 */
package app.billing.purchase

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import analytics.Analytics
import app.billing.service.BillingService
import app.billing.Product
import app.billing.ProductListCallback
import app.billing.PurchaseFailReason
import app.billing.Toggleable
import app.billing2.BillingClientProvider as BillingClientFactory
import app.billing.client.ResponseMapperFactory
import app.billing.component.BillingComponent
import app.billing.component.BillingComponentImpl
import app.billing.impl.BillingCoreImpl
import app.billing.impl.PurchaseUpdateHandlerFactory
import app.billing.loader.ProductDetailsLoader
import app.billing.loader.PurchasesLoader
import app.billing.repository.ProductRepository
import app.billing.repository.PurchaseRepository
import app.collections.addSynchronized
import app.collections.removeSynchronized
import di.CoreComponent
import app.core.di.CoreComponentProvider
import app.lifecycle.awaitActivityResumed
import app.navigation.Destination
import app.navigation.navigate
import app.state.ApplicationState
import app.ui.ActivityHolder
import app.utils.findNavController
import app.utils.unsafeLazy
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.BillingResultListener
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.InAppPurchase
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * load casts this to BillingCoreImpl, so a subclass that is not one fails there with
 * ClassCastException.
 */
public abstract class BillingManager : BillingService {
    /**
     * Every lateinit field below is assigned only in load, so calling another member before load
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var component: BillingComponent
    internal lateinit var applicationState: ApplicationState
    internal lateinit var scope: CoroutineScope
    internal lateinit var serviceConnection: ServiceConnection
    internal lateinit var productRepository: ProductRepository
    internal lateinit var purchaseRepository: PurchaseRepository
    internal lateinit var purchaseProcessor: PurchaseProcessor
    internal lateinit var purchaseNotifier: PurchaseNotifier
    internal lateinit var paidUser: PaidUserChecker
    internal lateinit var preferences: PreferencesHolder
    internal lateinit var analytics: Analytics
    /**
     * True once showProgressDialog has navigated to the dialog; it stays true until a hide
     * actually pops it through back handling, so a later hide tries again.
     */
    private var progressShown = false
    /**
     * Set inside serviceConnection.execute just before the store flow starts, and cleared by
     * onNewIntent or by a failed launch; while it is true, onAppResume leaves the dialog up.
     */
    internal var purchaseInProgress = false
    /**
     * Set by the service disconnect callback and consumed by invalidateProducts on the next app
     * resume.
     */
    private var productsOutdated = false
    /**
     * Together with lastProducts, this lets loadProducts drop a repeated request for an equal list
     * once a load job exists.
     */
    private var productLoadJob: Job? = null
    private var lastProducts: List<Product>? = null
    private val purchasing = AtomicBoolean(false)
    /**
     * Main-looper handler used to cancel a pending purchase timeout task; it is created on first
     * use.
     */
    private val handler by unsafeLazy { Handler(Looper.getMainLooper()) }
    private val appLifecycleObserver = object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            onAppResume()
        }
    }
    internal var pendingTimeoutTask: PurchaseTimeoutTask? = null
    private var activityHolder: ActivityHolder? = null

    public final override val isAvailable: Boolean = true

    public final override val isInitialized: Boolean
        get() = paidUser.isPaid

    /**
     * Reads the stored flag straight from preferences and yields false when the key is absent.
     */
    public final override val isPaidUser: Boolean
        get() = paidUser.preferences.get().getBoolean("PaidUser.isPaidUser", false)

    // load billing component and setup component callbacks
    public override fun load(arg: Context) {
        FelisErrorReporting.reportBreadcrumb("BillingCore", "load start")
        // The component is created once and reused by later load calls.
        if (BillingComponent.instance == null) {
            BillingComponent.instance = BillingComponentImpl(CoreComponent.get())
        }
        // A null instance here turns into the same exception that a lateinit read would throw.
        val billingComponent = BillingComponent.instance
            ?: throw UninitializedPropertyAccessException("lateinit property instance has not been initialized")
        component = billingComponent
        applicationState = Preconditions.checkNotNullFromComponent(billingComponent.coreComponent.applicationState())
        scope = billingComponent.coreComponent.mainScope()
        // The dispatcher is only null-checked; the result is not kept.
        Preconditions.checkNotNullFromComponent(billingComponent.coreComponent.ioDispatcher())
        serviceConnection = billingComponent.serviceConnectionProvider.get()
        productRepository = billingComponent.productRepositoryProvider.get()
        purchaseRepository = billingComponent.purchaseRepositoryProvider.get()
        // The provided object is not stored; only the act of obtaining it happens here.
        billingComponent.purchaseHistoryProvider.get()
        purchaseProcessor = billingComponent.purchaseProcessorProvider.get()
        purchaseNotifier = billingComponent.purchaseNotifierProvider.get()
        paidUser = billingComponent.paidUserProvider.get()
        billingComponent.purchaseObserverProvider.get()
        preferences = billingComponent.preferencesProvider.get()
        analytics = Preconditions.checkNotNullFromComponent(billingComponent.coreComponent.analytics())

        // The callbacks are assigned before the processor job launches, so processPurchases can
        // reach confirmPurchase and verifyPurchase from its first step.
        purchaseRepository.loadPurchasesCallback = ::loadPurchases
        productRepository.detailsCallback = ::loadProductDetails
        val processor = purchaseProcessor
        processor.purchaseConfirmationProvider = ::confirmPurchase
        processor.purchaseVerificationProvider = ::verifyPurchase
        processor.job = processor.scope.launch { processor.processPurchases() }

        // dependencies of the concrete billing implementation
        val billingImpl = this as BillingCoreImpl
        val coreComponent = CoreComponent.get()
        val contextProvider = CoreComponentProvider(coreComponent, 21)
        val configProvider = CoreComponentProvider(coreComponent, 22)
        val updateHandlerDependencyProvider = CoreComponentProvider(coreComponent, 20)
        // DoubleCheck.provider memoizes the instance, so the update handler and the billing client
        // below are each created once and shared by every consumer.
        val purchaseUpdateHandlerProvider =
            DoubleCheck.provider(PurchaseUpdateHandlerFactory(updateHandlerDependencyProvider))
        val billingClientProvider = DoubleCheck.provider(
            BillingClientFactory(contextProvider, configProvider, purchaseUpdateHandlerProvider)
        )
        billingImpl.coroutineScope = Preconditions.checkNotNullFromComponent(coreComponent.applicationScope())
        billingImpl.mainDispatcher = Preconditions.checkNotNullFromComponent(coreComponent.mainDispatcher())
        // Both loaders receive the same lazy client, and it is built only on first use.
        billingImpl.productDetailsLoader = ProductDetailsLoader(
            DoubleCheck.lazy(billingClientProvider),
            Preconditions.checkNotNullFromComponent(coreComponent.analytics()),
            Preconditions.checkNotNullFromComponent(coreComponent.ioDispatcher()),
        )
        billingImpl.purchasesLoader = PurchasesLoader(
            DoubleCheck.lazy(billingClientProvider),
            Preconditions.checkNotNullFromComponent(coreComponent.analytics()),
            Preconditions.checkNotNullFromComponent(coreComponent.ioDispatcher()),
        )
        billingImpl.responseMapper = DoubleCheck.lazy(ResponseMapperFactory.INSTANCE)
        billingImpl.billingClient = DoubleCheck.lazy(billingClientProvider)
        billingImpl.purchaseUpdateHandler = purchaseUpdateHandlerProvider.get()
        billingImpl.billingAnalytics = Preconditions.checkNotNullFromComponent(coreComponent.analytics())
        billingImpl.config = DoubleCheck.lazy(configProvider)
        // The update handler gets a back reference to the billing implementation and its
        // application scope, which closes the cycle between the two.
        val updateHandler = billingImpl.purchaseUpdateHandler
        val billingScope = billingImpl.coroutineScope
        updateHandler.billing = billingImpl
        updateHandler.scope = billingScope

        // A disconnect does not reload anything right away; it only flags the products so the next
        // resume reloads them.
        serviceConnection.onDisconnected = { productsOutdated = true }
        // This is registered last because the lifecycle replays the current state to a new
        // observer, and onAppResume needs scope and the repositories already set.
        applicationState.lifecycle.addObserver(appLifecycleObserver)
        FelisErrorReporting.reportBreadcrumb("BillingCore", "load end")
    }

    /**
     * Removes the timeout task so it cannot fire after this failure, then dismisses the dialog and
     * notifies listeners on the main scope.
     */
    public fun handlePurchaseFailure(failReason: PurchaseFailReason) {
        purchasing.set(false)
        pendingTimeoutTask?.let(handler::removeCallbacks)
        pendingTimeoutTask = null
        scope.launch {
            hideProgressDialog()
            purchaseNotifier.notifyFailure(failReason)
        }
    }

    /**
     * The dialog is dismissed by asking the nav controller to handle back. With no live activity,
     * or when back is not handled, progressShown stays true and the next call retries.
     */
    private suspend fun hideProgressDialog() {
        if (!progressShown) return
        // wait until the Activity is resumed before removing the progress dialog
        activityHolder?.reference?.get()?.awaitActivityResumed()
        var handledBack = false
        val activity = activityHolder?.reference?.get()
        if (activity != null) {
            val navigation = activity.findNavController()
            if (navigation != null && navigation.handleBack()) {
                handledBack = true
            }
        }
        progressShown = !handledBack
    }

    private fun showProgressDialog() {
        if (progressShown) return
        // Without a live activity nothing happens and progressShown stays false, so a later call
        // can still show the dialog.
        val activity = activityHolder?.reference?.get() ?: return
        progressShown = true
        activity.findNavController().navigate(Destination.ProgressDialog)
    }

    private suspend fun invalidateProducts() {
        if (!productsOutdated) return
        // The flag is cleared before loading, so each disconnect triggers at most one reload.
        productsOutdated = false
        // Passes a copy of the repository's current list to loadProducts.
        val products = ArrayList(productRepository.products)
        loadProducts(products)
    }

    private fun onAppResume() {
        scope.launch {
            // The dialog stays up while a purchase flow is running.
            if (!purchaseInProgress) hideProgressDialog()
            invalidateProducts()
        }
    }

    public final override fun openSubscriptionManagement(activity: Activity, productId: String?) {
        scope.launch {
            launchSubscriptionManagement(activity, productId)
        }
    }

    public final override fun attachActivity(activity: FragmentActivity?) {
        // The holder is replaced only for a different activity, null included. The old holder's
        // lifecycle observer is removed and its reference cleared first.
        if (activityHolder?.reference?.get() != activity) {
            activityHolder?.let { holder ->
                val reference = holder.reference
                reference.get()?.lifecycle?.removeObserver(holder.observer)
                reference.clear()
            }
            activityHolder = ActivityHolder(activity)
        }
    }

    public final override fun loadProducts(products: List<Product>) {
        // For example, a second call with an equal list returns early once a job exists. A
        // different list cancels the running job and starts a new one. lastProducts is set inside
        // the coroutine, so a call made before that coroutine runs compares against the older
        // list.
        if (lastProducts == products && productLoadJob != null) return
        productLoadJob?.cancel(CancellationException("new product list load request, cancel old one"))
        productLoadJob = scope.launch {
            lastProducts = products
            productRepository.load(products)
        }
    }

    public final override fun consumePurchase(product: Product) {
        scope.launch {
            provideContent(product)
        }
    }

    /**
     * Returns false at once while another product id is active. The check and the set share
     * notifier.lock, so two concurrent calls cannot both pass. Returning true only means the flow
     * was queued; its outcome arrives through listeners.
     */
    public final override fun startPurchase(activity: Activity, product: Product, payload: String?): Boolean {
        val notifier = purchaseNotifier
        synchronized(notifier.lock) {
            if (notifier.activeProductId != null) return false
            notifier.activeProductId = product.id
        }
        purchasing.set(true)
        scope.launch {
            val billingPreferences = preferences
            val productId = product.id
            // Writes are serialized on the preferences holder, and apply() persists them
            // asynchronously.
            synchronized(billingPreferences) {
                val editor = billingPreferences.prefs.get().edit()
                editor.putString("BillingPreferences.productId", productId)
                editor.putString("BillingPreferences.payload", payload)
                editor.apply()
            }
            runCatching {
                serviceConnection.execute {
                    purchaseInProgress = true
                    showProgressDialog()
                    launchPurchaseFlow(activity, product)
                }
            }.onFailure {
                purchaseInProgress = false
                handlePurchaseFailure(PurchaseFailReason.Error(it))
            }
        }
        return true
    }

    public final override fun onNewIntent(intent: Intent?) {
        // Clearing the flag lets the next resume hide the progress dialog.
        purchaseInProgress = false
    }

    public final override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    public final override fun addListener(listener: PurchaseListener) {
        // The add and remove helpers below use synchronized list access, so registration may
        // happen on any thread.
        purchaseNotifier.listeners.addSynchronized(listener)
    }

    public final override fun removeListener(listener: PurchaseListener) {
        purchaseNotifier.listeners.removeSynchronized(listener)
    }

    public final override fun addStateListener(listener: Toggleable) {
        paidUser.stateListeners.addSynchronized(listener)
    }

    public final override fun removeStateListener(listener: Toggleable) {
        paidUser.stateListeners.removeSynchronized(listener)
    }

    public final override fun addProductCallback(callback: ProductListCallback) {
        purchaseNotifier.productCallbacks.addSynchronized(callback)
    }

    public final override fun removeProductCallback(callback: ProductListCallback) {
        purchaseNotifier.productCallbacks.removeSynchronized(callback)
    }

    protected abstract suspend fun launchPurchaseFlow(activity: Activity, product: Product)

    protected abstract suspend fun launchSubscriptionManagement(activity: Activity, productId: String?)

    /**
     * Wired to purchaseRepository.loadPurchasesCallback in load.
     */
    protected abstract fun loadPurchases(products: List<InAppProduct>, listener: BillingResultListener)

    /**
     * Wired to productRepository.detailsCallback in load.
     */
    protected abstract fun loadProductDetails(products: List<InAppProduct>, listener: BillingResultListener)

    /**
     * Assigned to purchaseProcessor.purchaseConfirmationProvider in load.
     */
    protected abstract fun confirmPurchase(
        product: InAppProduct,
        purchase: InAppPurchase,
        listener: BillingResultListener
    )

    /**
     * Assigned to purchaseProcessor.purchaseVerificationProvider in load.
     */
    protected abstract fun verifyPurchase(
        productDetails: InAppProductDetails,
        purchase: InAppPurchase,
        payload: String,
        listener: BillingResultListener
    )
}
