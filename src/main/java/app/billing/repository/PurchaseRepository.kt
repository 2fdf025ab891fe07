package app.billing.repository

import app.billing.database.PurchaseState
import app.billing.database.VerificationState
import com.ixtenix.felis.billing.api.InAppProduct
import com.ixtenix.felis.billing.core.BillingResultListener
import com.ixtenix.felis.billing.core.awaitBillingResult
import com.ixtenix.felis.billing.core.database.BillingDatabase
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.database.PurchaseDao
import com.ixtenix.felis.billing.core.domain.InAppPurchase
import com.ixtenix.felis.billing.core.domain.PurchaseVerificationDataImpl
import javax.inject.Provider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext

/**
 * The stored purchases. Each stored or changed purchase is emitted on [purchaseFlow] for processing.
 */
class PurchaseRepository(private val database: Provider<BillingDatabase>) {
    private val purchases by lazy { database.get().purchaseDao() }
    lateinit var loadPurchasesCallback: (List<InAppProduct>, BillingResultListener) -> Unit
    val purchaseFlow = MutableSharedFlow<Purchase>(extraBufferCapacity = 64)

    // The database is read and written off the calling thread
    private suspend fun <T> dao(query: (PurchaseDao) -> T): T = withContext(Dispatchers.IO) { query(purchases) }

    suspend fun loadPurchases(): List<Purchase> = dao { it.getAll() }

    suspend fun findPurchase(productId: String): Purchase? = dao { it.find(productId) }

    suspend fun getPurchase(id: Long): Purchase? = dao { it.get(id) }

    /** Stores the store's purchases of these products. */
    suspend fun updateProducts(products: List<InAppProduct>) {
        val purchases: List<InAppPurchase> = awaitBillingResult { loadPurchasesCallback(products, it) }
        purchases.forEach { save(it, PurchaseState.BuyCompleted) }
    }

    /** Stores a purchase the store reported, once per token; a known one gets the new state. */
    suspend fun save(purchase: InAppPurchase, state: PurchaseState) {
        val stored = dao { it.find(purchase.productId, purchase.token) }
        if (stored == null) {
            emit(dao { it.insert(Purchase(0, purchase.productId, purchase.transactionId, purchase.token, purchase.payload,
                state, VerificationState.Unverified, null, state == PurchaseState.BuyPending, null, null)) })
        } else if (stored.f == PurchaseState.BuyPending && state != stored.f) {
            updatePurchaseState(stored.a, state)
        }
    }

    suspend fun updateState(id: Long, state: PurchaseState) = updatePurchaseState(id, state)

    suspend fun updatePurchaseState(id: Long, state: PurchaseState) = changed(id, dao { it.updateState(state, id) })

    suspend fun updateVerificationState(id: Long, state: VerificationState) = changed(id, dao { it.updateVerificationState(state, id) })

    suspend fun resetConsumerNotified(id: Long) = updateVerificationState(id, VerificationState.Verified)

    suspend fun updateVerificationData(id: Long, state: VerificationState, data: PurchaseVerificationDataImpl) =
        changed(id, dao { it.updateVerification(state, data, id) })

    private suspend fun changed(id: Long, rows: Int) {
        if (rows == 0) throw PurchaseNotFoundException()
        emit(id)
    }

    private suspend fun emit(id: Long) {
        purchaseFlow.emit(dao { it.get(id) } ?: throw PurchaseNotFoundException())
    }
}
