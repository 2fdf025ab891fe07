package com.ixtenix.felis.billing.core.worker

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import app.billing.component.BillingComponent
import app.json.JsonParser
import billing.worker.BillingConstants
import com.ixtenix.felis.billing.core.database.Purchase
import com.ixtenix.felis.billing.core.domain.InAppProductDetails

/** Verifies a purchase on the verification server. */
class VerificationBackgroundWorker(context: Context, params: WorkerParameters) : BackgroundWorker(context, params) {
    override suspend fun process(component: BillingComponent, purchase: Purchase) {
        val details = component.coreComponent.jsonParser().fromJson(InAppProductDetails::class.java, inputData.getString(DETAILS)!!)!!
        component.purchaseProcessorProvider.get().verifyPurchase(details, purchase, inputData.getBoolean(NEW, false), runAttemptCount)
    }

    companion object {
        private const val DETAILS = "details"
        private const val NEW = "isNewTransaction"

        /** Cancels the verification of an expired purchase. */
        @JvmStatic
        fun a(context: Context, purchase: Purchase) {
            synchronized(BillingConstants.lock) { WorkManager.getInstance(context).cancelUniqueWork("verification_" + purchase.b) }
        }

        @JvmStatic
        fun b(context: Context, jsonParser: JsonParser, details: InAppProductDetails, purchase: Purchase, isNewTransaction: Boolean) {
            enqueue(context, "verification_" + purchase.b, OneTimeWorkRequestBuilder<VerificationBackgroundWorker>().setInputData(
                workDataOf(PURCHASE_ID to purchase.a, DETAILS to jsonParser.toJson(InAppProductDetails::class.java, details), NEW to isNewTransaction)))
        }
    }
}
