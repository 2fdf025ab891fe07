/*
 * Builds a fresh Play Billing client on each get() call. The purchase handler is attached as the
 * update listener, and pending purchases are enabled for one-time products and prepaid plans.
 * Before the client is returned, an executor is placed into it by reflection.
 */
package app.billing2

import android.content.Context
import app.billing.PurchaseUpdateHandler
import javax.inject.Provider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.PendingPurchasesParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor

class BillingClientProvider(
    private val contextProvider: Provider<*>,
    private val warmupProvider: Provider<*>,
    private val purchaseHandlerProvider: Provider<PurchaseUpdateHandler>,
) : Provider<BillingClient> {

    override fun get(): BillingClient {
        val context = contextProvider.get() as Context
        // The result is unused; this call only makes sure the warmup dependency exists before the
        // client is built.
        warmupProvider.get()
        val purchaseUpdateHandler = purchaseHandlerProvider.get()
        val pendingPurchasesParams =
            PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .enablePrepaidPlans()
                .build()
        val billingClient = BillingClient.newBuilder(context)
            .setListener(purchaseUpdateHandler)
            .enablePendingPurchases(pendingPurchasesParams)
            .build()
        // Puts a wrapped, parallelism-limited IO dispatcher into the client's internal field; failures are ignored.
        runCatching {
            val clazz = Class.forName("com.android.billingclient.api.BillingClientImpl")
            val field = clazz.getDeclaredField("zzI")
            field.isAccessible = true
            // Parallelism is the smaller of 4 and the core count, so 8 cores give 4 threads and 2
            // cores give 2.
            field.set(
                billingClient,
                Dispatchers
                    .IO
                    .limitedParallelism(
                        parallelism = minOf(4, Runtime.getRuntime().availableProcessors()),
                    ).asExecutor(),
            )
        }
        return billingClient
    }
}
