/*
 * Holds process-wide BidMachine setup: an initialize path that hands over the privacy consent
 * callback before starting the SDK, and a suspending bid-token fetch. The shared initialized flag
 * decides whether initialize returns early.
 */
package bidmachine

import android.app.Activity
import android.content.Context
import app.adapter.LoadState
import app.ads.model2.CreativeApi
import callbacks.AdLoadCallback
import io.bidmachine.AdPlacementConfig
import io.bidmachine.AdsFormat
import io.bidmachine.BidMachine
import com.ixtenix.inventory.navidad.adapters.bidmachine.BidmachinePlacementData
import kotlin.coroutines.resume
import session.AdSession2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

object BidmachineSdk {

    /**
     * Built on first access without any locking, so that first access must come from a single
     * thread.
     */
    val adapterLazy = lazy(LazyThreadSafetyMode.NONE) { CreativeApi("BidMachine", emptySet(), emptySet()) }

    var initialized = false

    /**
     * Suspends until the SDK hands back with the token, or null. The request is started
     * on the IO dispatcher, and the wait ends early if the caller is cancelled.
     */
    suspend fun fetchBidToken(
        context: Context?,
        format: AdsFormat
    ): String? = withContext(
        context = Dispatchers.IO
    ) {
        // If the SDK never calls back, the coroutine stays suspended until it is cancelled. A
        // token that arrives after cancellation is discarded.
        suspendCancellableCoroutine {
            BidMachine.getBidToken(
                context,
                AdPlacementConfig.Builder(
                    format
                ).build()
            ) { token -> it.resume(token) }
        }
    }

    internal fun initialize(
        context: Activity,
        placements: BidmachinePlacementData,
        processor: AdSession2,
        listener: AdLoadCallback
    ) {
        // When already initialized, a Wrapped state goes straight to processor, and both the
        // consent callback and SDK initialization are skipped.
        if (BidmachineSdk.initialized) {
            processor(LoadState.Wrapped());
            return;
        } else {
            listener.invoke(BidmachinePrivacyConsent.instance)
        }

        BidMachine.initialize(
            context,
            placements.sellerId,
            InitializationListener(
                processor
            )
        )
    }
}
