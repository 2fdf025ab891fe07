/*
 * When invoked, tells the overlay listener the countdown finished, then tracks a
 * COUNTDOWN_COMPLETE event with no processed URLs for the wrapped ad and campaign.
 */
package app.ads

class AdOverlayLambda(val adWrapper: AdViewWrapper) : () -> Unit {
    override fun invoke() {
        val view = adWrapper
        view.adViewOverlayListener?.onCountdownComplete()

        val analytics = AdViewWrapper.analytics(view)
        val base = AdViewWrapper.ad(view).id
        val processedUrls = emptyList<String>()
        val campaignId = AdViewWrapper.campaign(view)
        val event = AdEvent(base, processedUrls, AdEventType.COUNTDOWN_COMPLETE, campaignId = campaignId)

        // Only trackers whose event is "engagement" are sent, each turned into a TrackerConfig of
        // url, key and parameters.
        val trackers = AdViewWrapper.ad(view).trackers
            .filter { asset -> asset.event == "engagement" }
            .map { tracker -> TrackerConfig(tracker.url, tracker.key, tracker.parameters) }

        analytics.track(event, trackers)
    }
}
