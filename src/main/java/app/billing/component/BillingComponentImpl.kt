package app.billing.component

import android.content.Context
import app.billing.di.DatabaseProvider2
import app.billing.purchase.PaidUserChecker
import app.billing.purchase.PreferencesHolder
import app.billing.purchase.PurchaseNotifier
import app.billing.purchase.PurchasePreferences
import app.billing.purchase.PurchaseProcessor
import app.billing.purchase.ServiceConnection
import app.billing.repository.ProductRepository
import app.billing.repository.PurchaseRepository
import app.billing.service.BillingService
import com.ixtenix.felis.billing.api.BillingLoader
import app.collections.addSynchronized
import app.config.BillingConfig
import com.ixtenix.felis.billing.core.repository.HistoryRepository
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import di.CoreComponent
import javax.inject.Provider

/** Builds each billing object once, on first use. */
class BillingComponentImpl(override val coreComponent: CoreComponent) : BillingComponent {
    private val context = coreComponent.context()
    private val prefs = Provider { context.getSharedPreferences("BillingPreferences", Context.MODE_PRIVATE) }
    private val database = DoubleCheck.provider(DatabaseProvider2(InstanceFactory.create(context) as InstanceFactory<Context>))

    private val serviceConnection by lazy { ServiceConnection(coreComponent.mainScope()) }
    private val purchaseNotifier by lazy { PurchaseNotifier(coreComponent.mainScope()) }
    private val purchaseRepository by lazy { PurchaseRepository(database) }
    private val productRepository by lazy { ProductRepository(serviceConnection, purchaseRepository, purchaseNotifier) }
    private val history by lazy { HistoryRepository() }
    private val processor by lazy {
        PurchaseProcessor(context, BillingConfig(coreComponent.config()), productRepository, purchaseRepository, history,
            purchaseNotifier, coreComponent.jsonParser(), serviceConnection, coreComponent.applicationScope())
    }
    private val paidUser by lazy { PaidUserChecker(prefs, productRepository) }
    private val preferences by lazy { PurchasePreferences(coreComponent.ioDispatcher(), prefs) }

    override val serviceConnectionProvider = Provider { serviceConnection }
    override val productRepositoryProvider = Provider { productRepository }
    override val purchaseRepositoryProvider = Provider { purchaseRepository }
    override val purchaseHistoryProvider = Provider { history }
    override val purchaseProcessorProvider = Provider { processor }
    override val purchaseNotifierProvider = Provider { purchaseNotifier }
    override val paidUserProvider = Provider { paidUser }

    // The paid-user flag follows the verified purchases.
    override val purchaseObserverProvider = DoubleCheck.provider(Provider { paidUser.also { purchaseNotifier.listeners.addSynchronized(it) } })
    override val preferencesProvider = Provider<PreferencesHolder> { preferences }
    override val billingServiceProvider = Provider { BillingLoader.billing as BillingService }
}
