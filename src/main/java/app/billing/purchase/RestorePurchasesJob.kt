package app.billing.purchase

import android.database.sqlite.SQLiteException

/**
 * Loads every stored purchase and processes it, then processes the purchases queued in the
 * processor, and keeps collecting the repository's purchase flow.
 */
class RestorePurchasesJob(private val service: PurchaseProcessor) {

    /**
     * Runs the restore.
     *
     * - load all stored purchases and process them; if the database query fails, abort quietly;
     * - take the queued purchases and process them;
     * - collect the repository's purchase flow.
     */
    public suspend fun run() {
        val repo = service.purchaseRepository
        val stored = try {
            repo.loadPurchases()
        } catch (e: SQLiteException) {
            // A failed query ends the restore here, before queued purchases are processed or the
            // flow is collected.
            return
        }

        for (purchase in stored) {
            // Each stored purchase is initialised before it is processed.
            service.initPurchase(purchase)
            service.processPurchase(purchase)
        }

        // Take a snapshot of the queued purchases and clear the queue under its lock
        val pending = service.pendingPurchases.let { list ->
            synchronized(list) {
                // Copying first lets processing run outside the lock. Purchases queued meanwhile
                // stay in the list.
                ArrayList(list).also { list.clear() }
            }
        }
        for (purchase in pending) {
            service.processPurchase(purchase)
        }

        // Keep collecting later results from the purchase flow
        repo.purchaseFlow
            .collect(PurchaseCollector(service, 1))

    }
}
