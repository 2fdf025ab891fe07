package bidmachine

import android.app.Activity
import android.content.Context
import app.ads.callback.BidTokenContinuation
import app.util3.AppUtils
import app.view.CommonUtils
import callbacks.AdLoadCallback
import io.bidmachine.AdPlacementConfig
import io.bidmachine.AdsFormat
import io.bidmachine.BidMachine
import com.ixtenix.inventory.navidad.adapters.bidmachine.BidmachinePlacementData
import fadeless.PurchaseProcessor
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine

object BidmachineSdk {

    private val adapterLazy = AppUtils.createUnsafeLazy { adapter ->
        adapter
    }

    var initialized = false

    /**
     * Suspends until BidTokenContinuation resumes with the token, or null. The request is started
     * on the IO dispatcher, and the wait ends early if the caller is cancelled.
     */
    suspend fun fetchBidToken(
        context: Context,
        format: AdsFormat
    ): String? = withContext(
        context = Dispatchers.IO
    ) {
        suspendCancellableCoroutine {
            BidMachine.getBidToken(
                context,
                AdPlacementConfig.Builder(
                    format
                ).build(),
                BidTokenContinuation(
                    it
                )
            )
        }
    }

    fun initialize(
        context: Activity,
        placements: BidmachinePlacementData,
        processor: PurchaseProcessor,
        listener: AdLoadCallback
    ) {
        // On a repeat call, only the marker is invoked with the processor. The consent listener
        // and BidMachine.initialize are skipped.
        if (BidmachineSdk.initialized) {
            CommonUtils.invokeWithMarker(null, 1, null, processor);
            return;
        } else {
            // Hands over the consent callback before SDK initialisation starts, so privacy flags
            // can be applied before any request.
            listener.invoke(BidmachinePrivacyConsent.instance)
        }

        // The seller id comes from the placement data. The outcome is reported to the processor
        // through InitializationListener.
        BidMachine.initialize(
            context,
            placements.sellerId,
            InitializationListener(
                processor
            )
        )
    }
}
