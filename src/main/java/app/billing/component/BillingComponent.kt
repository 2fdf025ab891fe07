package app.billing.component

import app.billing.purchase.PaidUserChecker
import app.billing.purchase.PreferencesHolder
import app.billing.purchase.PurchaseNotifier
import app.billing.purchase.PurchaseProcessor
import app.billing.purchase.ServiceConnection
import app.billing.repository.ProductRepository
import app.billing.repository.PurchaseRepository
import app.billing.service.BillingService
import com.ixtenix.felis.billing.core.repository.HistoryRepository
import di.CoreComponent
import javax.inject.Provider

/** The billing objects, one each per process. */
interface BillingComponent {
    val coreComponent: CoreComponent
    val serviceConnectionProvider: Provider<ServiceConnection>
    val productRepositoryProvider: Provider<ProductRepository>
    val purchaseRepositoryProvider: Provider<PurchaseRepository>
    val purchaseHistoryProvider: Provider<HistoryRepository>
    val purchaseProcessorProvider: Provider<PurchaseProcessor>
    val purchaseNotifierProvider: Provider<PurchaseNotifier>
    val paidUserProvider: Provider<PaidUserChecker>
    val purchaseObserverProvider: Provider<PaidUserChecker>
    val preferencesProvider: Provider<PreferencesHolder>
    val billingServiceProvider: Provider<BillingService>

    companion object {
        @Volatile
        var instance: BillingComponent? = null
    }
}
