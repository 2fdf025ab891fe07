/*
 * Takes each stored purchase through the step that matches its state, reports outcomes to a
 * PurchaseNotifier and hands verification and confirmation to background workers. In-memory id
 * lists, each locked on itself, stop a purchase from being reported or scheduled twice within one
 * instance. initPurchase seeds those lists, so it must run before processPurchase for an
 * already-reported purchase to be skipped. processPurchase runs the state step, then
 * notifyConsumer, then launches verification in scope. confirmPurchase and verifyPurchase make the
 * round trip through serviceConnection, update the repositories and report failures before
 * rethrowing them.
 */
package app.billing.purchase

import android.content.Context
import androidx.work.WorkManager
import app.billing.Product
import app.billing.StoreProduct
import app.billing.database.PurchaseState
import app.billing.database.VerificationState
import app.billing.mapping.purchaseData
import app.billing.provider.PurchaseConfirmationProvider
import app.billing.provider.PurchaseVerificationProvider
import app.billing.repository.ProductRepository
import app.billing.repository.PurchaseNotFoundException
import app.billing.repository.PurchaseRepository
import billing.worker.BillingConstants as WorkScheduler
import billing.worker.BillingException as PurchaseNoLongerExistsException
import app.config.BillingConfig
import app.config.model.ConfigUpdateReason
import app.config.sync.awaitReady
import app.json.JsonParser
import app.collections.addSynchronized
import app.collections.removeSynchronized
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.awaitBillingResult
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import com.ixtenix.felis.billing.core.repository.HistoryRepository as BillingStore
import com.ixtenix.felis.billing.core.worker.ConfirmationBackgroundWorker
import com.ixtenix.felis.billing.core.worker.VerificationBackgroundWorker
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PurchaseProcessor(private val context: Context, private val config: BillingConfig,
                        private val productRepository : ProductRepository, val purchaseRepository: PurchaseRepository,
                        private val historyRepository: BillingStore, private val purchaseNotifier: PurchaseNotifier, private val jsonParser: JsonParser,
                        private val serviceConnection: ServiceConnection, val scope: CoroutineScope) {
    /**
     * Ids (purchase.a) with verification already scheduled; ids are only ever added, so each
     * purchase is scheduled at most once per instance.
     */
    private val scheduledVerificationIds = mutableListOf<Long>()
    /**
     * confirmPurchase removes an id on success, on PurchaseNotFoundException and on cancellation,
     * which lets it be scheduled again; any other failure keeps the id.
     */
    private val scheduledConfirmationIds = mutableListOf<Long>()
    /**
     * Ids already reported as pending; markPendingPurchase and initPurchase add to this list.
     */
    private val pendingPurchaseIds = mutableListOf<Long>()
    /**
     * Ids already reported as completed; fetchProductDetails and initPurchase add to this list.
     */
    private val completedPurchaseIds = mutableListOf<Long>()
    private val processedPurchaseIds = mutableListOf<Long>()
    /**
     * verifyPurchase dereferences this with !!, so it has to be set before any verification runs.
     */
    var purchaseVerificationProvider: PurchaseVerificationProvider? = null
    var purchaseConfirmationProvider: PurchaseConfirmationProvider? = null
    var started = false
    var job : Job? = null
    // Purchases gathered while the stored ones are restored, processed right after them
    @JvmField val processedPurchases = ArrayList<Purchase>()
    /**
     * Returns the same list instance as processedPurchases, not a copy.
     */
    val pendingPurchases get() = processedPurchases

    suspend fun processPurchases() = RestorePurchasesJob(this).run()

    /**
     * Records ids without notifying anyone, so later markPendingPurchase or fetchProductDetails
     * calls for the same id return early; other states are ignored.
     */
    fun initPurchase(purchase: Purchase) {
        val state = purchase.f
        if (state == PurchaseState.BuyPending) {
            synchronized(pendingPurchaseIds) {
                pendingPurchaseIds.add(purchase.a)
            }
        } else if (state == PurchaseState.BuyCompleted) {
            completedPurchaseIds.addSynchronized(purchase.a)
        }
    }

    suspend fun processPurchase(purchase: Purchase) {
        // The product may be null here; each step below decides for itself how to handle a null
        // product.
        val product = productRepository.getProduct(purchase.b)
        when (purchase.f) {
            PurchaseState.BuyPending -> markPendingPurchase(purchase, product)
            PurchaseState.BuyCompleted -> fetchProductDetails(purchase)
            PurchaseState.ConfirmedByConsumer -> scheduleConfirmation(purchase, product)
            PurchaseState.ConfirmedOnStore -> markConfirmedOnStore(purchase, product)
            PurchaseState.Expired -> {
                // An expired purchase needs no further confirmation work
                val uniqueWorkName = "confirmation_" + purchase.b
                synchronized(WorkScheduler.lock) {
                    WorkManager.getInstance(context).cancelUniqueWork(uniqueWorkName)
                }
                VerificationBackgroundWorker.a(context, purchase)
                // Only subscriptions and non-consumables get an expiry notice; consumables and
                // unknown products are skipped.
                if (product != null && (product.type == InAppProduct.InAppProductType.Subscription
                            || product.type == InAppProduct.InAppProductType.NonConsumable)) {
                    purchaseNotifier.notifyPurchaseExpired(product, purchaseData(purchase))
                }
            }
        }
        notifyConsumer(purchase, product)
        // Launched so processPurchase returns without waiting on the product-details lookup or on
        // config.awaitReady.
        scope.launch {
            schedulePurchaseVerification(purchase, product)
        }
    }

    private suspend fun schedulePurchaseVerification(purchase: Purchase, product: Product?) {
        if (product == null) {
            return
        }
        val state = purchase.f
        // && binds before ||, so expired and pending purchases always stop here, and so do
        // non-subscriptions in any state other than Unverified. For example, a Consumable in
        // ConsumerNotified returns, while a Subscription in Verified goes on.
        if (state == PurchaseState.Expired || state == PurchaseState.BuyPending
            || product.type != InAppProduct.InAppProductType.Subscription && purchase.g != VerificationState.Unverified) {
            return
        }
        // Returns before the id is recorded, so a later call can try again once details exist.
        val productDetails = productRepository.getProductDetails(purchase.b) ?: return
        // The check and the add share one lock, so two concurrent calls cannot both schedule the
        // same id.
        synchronized(scheduledVerificationIds) {
            if (purchase.a in scheduledVerificationIds) {
                return
            }
            scheduledVerificationIds.add(purchase.a)
        }
        config.awaitReady()
        VerificationBackgroundWorker.b(context, jsonParser, productDetails, purchase, false)
    }

    suspend fun fetchProductDetails(purchase: Purchase) {
        synchronized(completedPurchaseIds) {
            if (purchase.a in completedPurchaseIds) {
                return
            }
        }
        // Errors from the lookup or the notifier are swallowed. The id is added only after a
        // successful notice, so a failed attempt can be repeated on a later call.
        runCatching {
            val productDetails = productRepository.getProductDetails(purchase.b)
            if (productDetails != null) {
                purchaseNotifier.notifyPurchaseCompleted(productDetails, purchase, purchaseData(purchase))
                completedPurchaseIds.addSynchronized(purchase.a)
            }
        }
        // Runs on every path past the early return, whether or not a notice was sent.
        purchaseNotifier.release(purchase.b)
    }

    fun scheduleConfirmation(purchase: Purchase, product: Product?) {
        synchronized(scheduledConfirmationIds) {
            if (purchase.a in scheduledConfirmationIds) {
                return
            }
            scheduledConfirmationIds.add(purchase.a)
        }
        // The id is already recorded at this point, so a call with a null product still blocks
        // later calls for that id.
        if (product == null) {
            return
        }
        ConfirmationBackgroundWorker.a(
            context,
            jsonParser,
            purchase,
            product
        )
    }

    suspend fun notifyConsumer(purchase: Purchase, product: Product?) {
        if (product == null || purchase.f == PurchaseState.Expired) {
            return
        }
        val verificationState = purchase.g
        // Only states other than Unverified and ConsumerNotified, such as Verified, reach the
        // notice below.
        if (verificationState == VerificationState.Unverified) {
            return
        }
        if (verificationState == VerificationState.ConsumerNotified) {
            return
        }
        purchaseNotifier.notifyPurchaseVerified(product, purchaseData(purchase))
        // If saving ConsumerNotified fails, the error is swallowed and the next pass will notify
        // again.
        runCatching {
            purchaseRepository.updateVerificationState(purchase.a, VerificationState.ConsumerNotified)
        }
    }

    fun markPendingPurchase(purchase: Purchase, product: Product?) {
        synchronized(pendingPurchaseIds) {
            if (purchase.a in pendingPurchaseIds) {
                return
            }
        }
        // A null product skips the notice and leaves the id unrecorded, but release still runs.
        if (product != null) {
            purchaseNotifier.notifyPurchasePending(product, purchaseData(purchase))
            pendingPurchaseIds.addSynchronized(purchase.a)
        }
        purchaseNotifier.release(purchase.b)
    }

    suspend fun markConfirmedOnStore(purchase: Purchase, product: Product?) {
        if (product == null) {
            return
        }
        runCatching {
            // Only a Consumable in ConsumerNotified has that flag reset; failures are swallowed.
            if (product.type == InAppProduct.InAppProductType.Consumable && purchase.g == VerificationState.ConsumerNotified) {
                purchaseRepository.resetConsumerNotified(purchase.a)
            }
        }
    }

    @Throws(PurchaseNoLongerExistsException::class)
    suspend fun confirmPurchase(purchase: Purchase, product : StoreProduct, attempt : Int) {
        try {
            // PurchaseNotFoundException from here or from the repository update below is rethrown
            // as PurchaseNoLongerExistsException.
            serviceConnection.execute {
                confirmPurchaseCoroutine(product, purchase)
            }
            // Checks the state of the object passed in, not a fresh read from the repository.
            if (purchase.f != PurchaseState.ConfirmedOnStore) {
                purchaseRepository.updatePurchaseState(purchase.a, PurchaseState.ConfirmedOnStore)
            } else {
                markConfirmedOnStore(purchase, product)
            }
            scheduledConfirmationIds.removeSynchronized(purchase.a)
            purchaseNotifier.notifyPurchaseConfirmed(product, purchaseData(purchase))
        } catch (ex : PurchaseNotFoundException) {
            scheduledConfirmationIds.removeSynchronized(purchase.a)
            throw PurchaseNoLongerExistsException("Purchase does not exists anymore", ex)
        } catch (ex : Exception) {
            // A cancellation frees the id without reporting anything; other failures are reported,
            // with attempt > 0 passed as the flag.
            if (ex !is CancellationException) {
                purchaseNotifier.notifyConfirmationFailed(product, purchaseData(purchase), attempt > 0)
            } else {
                scheduledConfirmationIds.removeSynchronized(purchase.a)
            }
            throw ex
        }
    }

    suspend fun verifyPurchase(productDetails : InAppProductDetails, purchase : Purchase, isNewTransaction: Boolean, attempt : Int) : PurchaseVerificationDataImpl {
        try {
            val verificationResult = serviceConnection.execute {
                awaitBillingResult<PurchaseVerificationDataImpl> {
                    // Turns the callback-based provider into a suspending result; a null
                    // purchase.e is passed as an empty string.
                    purchaseVerificationProvider!!(productDetails, purchaseData(purchase), purchase.e.orEmpty(), it)
                }
            }

            val previousResult = purchase.h
            // A subscription whose verification data changed is handled again even with the same result
            val isChanged = productDetails.b == InAppProduct.InAppProductType.Subscription && previousResult?.c != verificationResult.c
            // Example: a non-subscription whose previous a and new a are both true returns here
            // with no writes; a subscription whose c changed goes on even when a matches.
            if (previousResult != null && previousResult.a == verificationResult.a && !isChanged) {
                return verificationResult
            }
            // A new transaction is not written here and asks for a config update only when a is
            // true; an existing purchase is saved as Verified whatever a is, and always asks for a
            // config update.
            if (isNewTransaction) {
                if (verificationResult.a) {
                    config.requestUpdate(ConfigUpdateReason.IapVerify)
                }
            } else {
                purchaseRepository.updateVerificationData(purchase.a, VerificationState.Verified, verificationResult)
                config.requestUpdate(ConfigUpdateReason.IapVerify)
            }
            // History write errors are swallowed so they cannot fail the verification that has
            // already been saved.
            runCatching {
                if (verificationResult.a) {
                    historyRepository.storeVerified(productDetails, purchase)
                } else {
                    historyRepository.storeUnverified(productDetails, purchase)
                }
            }
            return verificationResult
        } catch (ex : PurchaseNotFoundException) {
            throw PurchaseNoLongerExistsException("Purchase does not exists anymore", ex)
        } catch (ex : Exception) {
            // A cancellation is rethrown without a failure notice.
            if (ex !is CancellationException) {
                purchaseNotifier.notifyVerificationFailed(productDetails, purchaseData(purchase), attempt > 0)
            }
            throw ex
        }
    }
}
