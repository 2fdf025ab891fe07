package app.ads

/**
 * Lambda that reports the first-quartile tracking event of a [VideoRenderable].
 */
class FirstQuartileTracker(private val owner: VideoRenderable) : () -> Unit {

    /**
     * Reports the video's first-quartile event on every call, with no guard against repeats.
     */
    override fun invoke() {
        TrackingReporter.report(
            TrackingType.VIDEO,
            VideoRenderable.trackingEvent(owner, "firstQuartile"),
            owner.adInfo,
            VideoRenderable.adType(owner),
            VideoRenderable.trackingContext(owner),
        )
    }
}
