/*
 * Receives flow values for the host and acts by type code: code 0 maps a LargeScreenState to a
 * flag for the session controller, and any other code sends banner dimensions to NativeInterface.
 */
package ads.callback2

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import largescreen.FoldState as LargeScreenState

class BannerSizeCollector(
    private val host: InterstitialAdapter,
    private val type: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (type) {
            0 -> {
                val sessionController = host.sessionController
                // Every state except OPENED yields true.
                val isNotOpened = (value as LargeScreenState) != LargeScreenState.OPENED
                sessionController.owner.lifecycleScope.launch {
                    sessionController.handleLargeScreenState(isNotOpened)
                }
            }
            else -> {
                // The pair holds width first and height second, and height is sent before width.
                val pair = value as Pair<Int, Int>
                host.messenger.send("NativeInterface", "_SetBannerAdHeight", pair.second.toString())
                host.messenger.send("NativeInterface", "_SetBannerAdWidth", pair.first.toString())
            }
        }
    }
}
