/*
 * Handles a rewarded or interstitial ad closing successfully, chosen by type code: code 0 handles
 * the rewarded ad and any other code the interstitial. Each path reports the close and then sends
 * a "success" InventoryResult to NativeInterface. Only the rewarded path also records an analytics
 * impression.
 */
package ads.callback2

import events.AnalyticsEvent
import events.AnalyticsEventType
import com.ixtenix.engine.inventory.InventoryResult
import reporting.ReportEvent

class RewardedOrInterstitialClosedHandler(
    private val host: InterstitialAdapter,
    private val type: Int
) : Function2<String, Boolean, Unit> {

    override fun invoke(providerId: String, rewarded: Boolean) {
        when (type) {
            0 -> {
                host.reportTarget.report(ReportEvent.REWARDED_CLOSED)

                // The rewarded flag goes into the rewarded result only; the interstitial result ignores it.
                val result = InventoryResult("success", providerId, rewarded)
                host.messenger.send(
                    "NativeInterface",
                    "_OnRewardedAdClosed",
                    host.serializer.toJson(InventoryResult::class.java, result)
                )

                // Each rewarded close counts as one view, hence the af_quantity value of "1"; the
                // fourth argument is passed as null.
                val event = AnalyticsEvent(
                    type = AnalyticsEventType.REWARDED_VIDEO_IMPRESSION,
                    name = "rewarded_video_view",
                    params = mapOf(Pair("af_quantity", "1")),
                    null
                )

                host.analyticsTracker.track(event = event)
            }
            else -> {
                host.reportTarget.report(ReportEvent.INTERSTITIAL_CLOSED)

                val result = InventoryResult("success", providerId)
                host.messenger.send(
                    "NativeInterface",
                    "_OnInterstitialAdClosed",
                    host.serializer.toJson(InventoryResult::class.java, result)
                )
            }
        }
    }
}
