package app.ads

import app.common.reportError
import app.mediation.AdError2
import chartboost.adapter.BannerAdapter
import chartboost.adapter.WhenMappings
import com.chartboost.sdk.callbacks.BannerCallback
import com.chartboost.sdk.events.CacheError
import com.chartboost.sdk.events.CacheEvent
import com.chartboost.sdk.events.ClickError
import com.chartboost.sdk.events.ClickEvent
import com.chartboost.sdk.events.ExpiredEvent
import com.chartboost.sdk.events.ImpressionEvent
import com.chartboost.sdk.events.ShowError
import com.chartboost.sdk.events.ShowEvent
import java.lang.ref.WeakReference

/**
 * method selects the target: 0 expects an AdmobPayloadHolder and forwards to it; any other value
 * expects a WeakReference<BannerAdapter>, whose events are dropped once the adapter is collected.
 */
class AdListenerAdapter(private val target: Any, private val method: Int) : BannerCallback {

	override fun onAdClicked(showParams: ClickEvent, adClickInfo: ClickError?) {
		when (method) {
			0 -> (target as AdmobPayloadHolder).callback.onAdClicked(showParams, adClickInfo)
			else -> (target as WeakReference<BannerAdapter>).get()?.let { it.navidadCallback.onAdImpression() }
		}
	}

	override fun onAdExpired(ad: ExpiredEvent) {
		when (method) {
			0 -> (target as AdmobPayloadHolder).callback.onAdExpired(ad)
			else -> super.onAdExpired(ad)
		}
	}

	override fun onAdLoaded(showParams: CacheEvent, showResult: CacheError?) {
		when (method) {
			0 -> (target as AdmobPayloadHolder).handleAdLoaded(showParams, showResult)
			else -> (target as WeakReference<BannerAdapter>).let { weakRef ->
				// Reported is null when there was no error or the adapter is gone
				val reported = showResult?.let { error ->
					weakRef.get()?.let { adapter ->
						val callback = adapter.navidadCallback
						val message = error.exception?.message
						// Codes map through the switch table; any case it does not list becomes 9.
						val errorCode = when (WhenMappings.`$EnumSwitchMapping$0`[error.code.ordinal]) {
							1 -> 2
							2, 3 -> 4
							4 -> 7
							else -> 9
						}
						callback.onAdReward(AdError2(errorCode, message, error.code.name, null))
						Unit
					}
				}
				// Sent only when no error was reported, so one load never produces both
				// notifications.
				if (reported == null) weakRef.get()?.let { it.navidadCallback.onAdClosed() }
			}
		}
	}

	override fun onAdRequestedToShow(ad: ShowEvent) {
		when (method) {
			0 -> (target as AdmobPayloadHolder).callback.onAdRequestedToShow(ad)
			else -> {
			}
		}
	}

	override fun onAdShown(ad: ShowEvent, error: ShowError?) {
		when (method) {
			0 -> (target as AdmobPayloadHolder).handleAdShown(ad, error)
			else -> {
				// A successful show sends nothing in this mode.
				if (error != null)
					(target as WeakReference<BannerAdapter>).get()?.let { adapter ->
						val callback = adapter.navidadCallback
						val message = error.exception?.message
						// A null code gives -1; anything other than table entry 1 is reported as
						// 4.
						val errorCode = error.code?.let { code -> WhenMappings.`$EnumSwitchMapping$1`[code.ordinal] } ?: -1
						reportError(if (errorCode == 1) 1 else 4, message, callback)
					}
			}
		}
	}

	override fun onImpressionRecorded(ad: ImpressionEvent) {
		when (method) {
			0 -> (target as AdmobPayloadHolder).callback.onImpressionRecorded(ad)
			else -> (target as WeakReference<BannerAdapter>).get()?.let { it.navidadCallback.onAdLoaded() }
		}
	}

	private fun handleAdEvent(ad: ShowEvent) {}
}
