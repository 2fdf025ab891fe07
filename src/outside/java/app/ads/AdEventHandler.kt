/*
 * Reacts to the end of a full-screen ad. On completion, a rewarded ad hands a RewardNotification
 * to the callback's DelayedCallbackScheduler, while an interstitial only logs. On a granted
 * reward, an event aimed at the VIDEO_COMPLETE endpoint is filled with the ad unit's reward data
 * and play times, then queued on the session's requestQueue.
 */
package app.ads

import app.callbacks.CallbackAction
import app.endpoints.Endpoint
import app.media.MediaUtils

internal class AdEventHandler(
	private val adUnit: AdUnit2, private val adType: AbstractAssetConfig,
	private val session: AdSession3, private val sessionHolder: AdSessionHolder2
) : CompleteListener {

	override fun onInterstitialCompleted() {
		when (adType) {
			InterstitialAdType -> Logger.warn("didCompleteInterstitial delegate used to be sent here")
			RewardedAdType -> {
				val placementId = adUnit.placementId
				val reward = adUnit.reward
				val adCallback = sessionHolder.adCallback
				// Without a registered callback, nobody is told of the reward; the casts throw
				// unless the callback is an AdCallbackImpl and its scheduler is a
				// DelayedCallbackScheduler.
				if (adCallback != null) {
					val adCallbackImpl = adCallback as AdCallbackImpl
					val callbackBlock = RewardNotification(adCallbackImpl.listener, adCallbackImpl.placement, placementId, reward)
					((adCallbackImpl.dispatcher.scheduler as DelayedCallbackScheduler).runInBackground(callbackBlock))
				}
			}
			else -> {
			}
		}
	}

	override fun onRewardGranted(location: String, playbackTime: Float?, totalTime: Float?) {
		val adId = adUnit.adId
		val cgn = adUnit.cgn
		val reward = adUnit.reward
		val rewardCurrency = adUnit.rewardCurrency
		session.completionHandler = CallbackAction(21)
		val urlWithCaching = session.endpointRepository.urlFor(Endpoint.VIDEO_COMPLETE)
		// The request is addressed by origin and path separately, both split from the endpoint's
		// URL.
		val origin = MediaUtils.getOrigin(urlWithCaching)
		val path = urlWithCaching.path
		val adSessionEncodedData = session.requestBodyBuilder.build()
		val listenerForEvent = EventRequest(
			origin, path, adSessionEncodedData, RequestPriority.NORMAL, session,
			session.eventTracker, session.requestContext
		)
		listenerForEvent.put("location", location)
		listenerForEvent.put("reward", reward)
		listenerForEvent.put("currency-name", rewardCurrency)
		listenerForEvent.put("ad_id", adId)
		listenerForEvent.put("force_close", false)
		listenerForEvent.put("cgn", cgn)
		// Both times must be non-null, or the !! throws; they are divided by 1000, so a totalTime
		// of 30000 is sent as 30.0, while the log below prints the raw values.
		listenerForEvent.put("total_time", totalTime!! / 1000f)
		listenerForEvent.put("playback_time", playbackTime!! / 1000f)
		Logger.debug("TotalDuration: $totalTime PlaybackTime: $playbackTime")
		session.requestQueue.submit(listenerForEvent)
	}
}
