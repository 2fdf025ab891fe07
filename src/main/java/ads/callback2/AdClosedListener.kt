/*
 * Routes ad callbacks from the host adapter according to the type code fixed at construction. Code
 * 0 and any code other than 0, 1 or 2 handle a closed ad as an error: they report the close, send
 * _NativeDialogCancelled, then send the serialized InventoryResult. Code 1 starts an ad session,
 * and code 2 stores in host.job a coroutine that forwards banner sizes.
 */
package ads.callback2

import androidx.lifecycle.lifecycleScope
import com.ixtenix.engine.inventory.InventoryResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import reporting.ReportEvent
import session.AdSessionState

class AdClosedListener(
    private val host: InterstitialAdapter,
    private val type: Int
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // p1 must be the provider id String; any other type throws ClassCastException.
                val providerId = p1 as String
                host.reportTarget.report(ReportEvent.REWARDED_CLOSED)
                host.messenger.send("NativeInterface", "_NativeDialogCancelled", "")

                val result = InventoryResult("error", providerId, false)
                host.messenger.send(
                    "NativeInterface",
                    "_OnRewardedAdClosed",
                    host.serializer.toJson(InventoryResult::class.java, result)
                )
            }
            1 -> {
                (p1 as AdSessionState?)?.let {
                    // Only a non-null AdSessionState starts a session; null does nothing.
                    val sessionController = host.sessionController
                    sessionController.owner.lifecycleScope.launch {
                        sessionController.startAdSession(it.isEnabled, it.isActive)
                    }
                }
            }
            2 -> {
                // distinctUntilChanged drops equal consecutive sizes, so an unchanged banner size
                // is not sent twice; a null flow makes the job finish at once.
                val flow = p1 as Flow<Any?>?
                host.job = host.owner.lifecycleScope.launch {
                    flow?.distinctUntilChanged()?.collect(BannerSizeCollector(host, 1))
                }
            }
            else -> {
                val providerId = p1 as String
                host.reportTarget.report(ReportEvent.INTERSTITIAL_CLOSED)
                host.messenger.send("NativeInterface", "_NativeDialogCancelled", "")

                val result = InventoryResult("error", providerId)
                host.messenger.send(
                    "NativeInterface",
                    "_OnInterstitialAdClosed",
                    host.serializer.toJson(InventoryResult::class.java, result)
                )
            }
        }
    }
}
