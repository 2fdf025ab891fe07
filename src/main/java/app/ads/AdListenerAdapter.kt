/*
 * Relays Chartboost banner events to the navidadCallback of a BannerAdapter reached through a
 * WeakReference, so the listener never keeps the adapter alive. Each override switches on method,
 * and here every switch has only an else branch, which casts target to that WeakReference type.
 * Events that arrive after the adapter is collected are dropped by the get()?.let guards, and
 * cache and show errors are translated by cacheErrorCode and showErrorCode before they are
 * forwarded.
 */
package app.ads

import app.view.CommonUtils.reportError
import errors.AdError2
import chartboost.adapter.BannerAdapter
import chartboost.adapter.cacheErrorCode
import chartboost.adapter.showErrorCode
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
 * Expects a WeakReference<BannerAdapter>, whose events are dropped once the adapter is collected.
 * (Method 0 forwarded to the Chartboost SDK's own banner holder, an SDK internal merged into this
 * class; that branch stays outside.)
 */
class AdListenerAdapter(private val target: Any, private val method: Int) : BannerCallback {

	override fun onAdClicked(showParams: ClickEvent, adClickInfo: ClickError?) {
		when (method) {
			else -> (target as WeakReference<BannerAdapter>).get()?.let { it.navidadCallback.onAdImpression() }
		}
	}

	/**
	 * Falls back to the BannerCallback interface's default handling of expiry.
	 */
	override fun onAdExpired(ad: ExpiredEvent) {
		when (method) {
			else -> super.onAdExpired(ad)
		}
	}

	override fun onAdLoaded(showParams: CacheEvent, showResult: CacheError?) {
		when (method) {
			else -> (target as WeakReference<BannerAdapter>).let { weakRef ->
				// Reported is null when there was no error or the adapter is gone
				val reported = showResult?.let { error ->
					weakRef.get()?.let { adapter ->
						val callback = adapter.navidadCallback
						val message = error.exception?.message
						// Converts the SDK cache error code to the app's own code, while the raw
						// enum name still goes into AdError2 as well.
						val errorCode = cacheErrorCode(error.code)
						callback.onAdLoadFailed(AdError2(errorCode, message, error.code.name, null))
						// Yields Unit so that reported is non-null exactly when an error was
						// forwarded, which suppresses the follow-up call below.
						Unit
					}
				}
				if (reported == null) weakRef.get()?.let { it.navidadCallback.onAdClosed() }
			}
		}
	}

	override fun onAdRequestedToShow(ad: ShowEvent) {
		when (method) {
			else -> {
			}
		}
	}

	override fun onAdShown(ad: ShowEvent, error: ShowError?) {
		when (method) {
			else -> {
				// A successful show is not forwarded; only a non-null ShowError reaches
				// reportError, and only while the adapter is still alive.
				if (error != null)
					(target as WeakReference<BannerAdapter>).get()?.let { adapter ->
						val callback = adapter.navidadCallback
						val message = error.exception?.message
						reportError(showErrorCode(error.code), message, callback)
					}
			}
		}
	}

	override fun onImpressionRecorded(ad: ImpressionEvent) {
		when (method) {
			else -> (target as WeakReference<BannerAdapter>).get()?.let { it.navidadCallback.onAdLoaded() }
		}
	}

	private fun handleAdEvent(ad: ShowEvent) {}
}
