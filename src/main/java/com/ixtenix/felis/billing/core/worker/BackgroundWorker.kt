package com.ixtenix.felis.billing.core.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.billing.component.BillingComponent
import billing.worker.BillingConstants
import billing.worker.BillingException
import com.ixtenix.felis.billing.core.database.Purchase
import kotlinx.coroutines.CancellationException

/**
 * Works on one stored purchase; a failure is retried later, a purchase that no longer exists ends
 * the work.
 */
abstract class BackgroundWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        val component = BillingComponent.instance ?: return Result.retry()
        val purchase = component.purchaseRepositoryProvider.get().getPurchase(inputData.getLong(PURCHASE_ID, -1))
            ?: return Result.failure()
        return try {
            process(component, purchase)
            Result.success()
        } catch (e: BillingException) {
            Result.failure()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.retry()
        }
    }

    abstract suspend fun process(component: BillingComponent, purchase: Purchase)

    companion object {
        const val PURCHASE_ID = "purchaseId"

        fun enqueue(context: Context, name: String, request: OneTimeWorkRequest.Builder) {
            BillingConstants.defaultConfig.constraints?.let(request::setConstraints)
            synchronized(BillingConstants.lock) {
                WorkManager.getInstance(context).enqueueUniqueWork(name, ExistingWorkPolicy.KEEP, request.build())
            }
        }
    }
}
