package com.ixtenix.felis.billing.core.worker

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.billing.Product
import app.billing.StoreProduct
import app.billing.component.BillingComponent
import app.json.JsonParser
import com.ixtenix.felis.billing.core.database.Purchase

/** Confirms a purchase the consumer has provided on the store. */
class ConfirmationBackgroundWorker(context: Context, params: WorkerParameters) : BackgroundWorker(context, params) {
    override suspend fun process(component: BillingComponent, purchase: Purchase) {
        val product = checkNotNull(component.productRepositoryProvider.get().getProduct(purchase.b) as StoreProduct?) {
            "products not loaded yet"
        }
        component.purchaseProcessorProvider.get().confirmPurchase(purchase, product, runAttemptCount)
    }

    companion object {
        @JvmStatic
        fun a(context: Context, jsonParser: JsonParser, purchase: Purchase, product: Product) {
            enqueue(context, "confirmation_" + purchase.b, OneTimeWorkRequestBuilder<ConfirmationBackgroundWorker>()
                .setInputData(workDataOf(PURCHASE_ID to purchase.a)))
        }
    }
}
