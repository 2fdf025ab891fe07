package app.ads

// The method-0 branches of AdListenerAdapter (built in src/main/java): they forward to
// AdmobPayloadHolder, the Chartboost SDK's own banner holder, an SDK internal merged into it.
class AdListenerAdapter(private val target: Any, private val method: Int) {
			0 -> (target as AdmobPayloadHolder).callback.onAdClicked(showParams, adClickInfo)
			0 -> (target as AdmobPayloadHolder).callback.onAdExpired(ad)
			0 -> (target as AdmobPayloadHolder).handleAdLoaded(showParams, showResult)
			0 -> (target as AdmobPayloadHolder).callback.onAdRequestedToShow(ad)
			0 -> (target as AdmobPayloadHolder).handleAdShown(ad, error)
			0 -> (target as AdmobPayloadHolder).callback.onImpressionRecorded(ad)
}
