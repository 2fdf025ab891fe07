/*
 * Handles a successful impression-click result. It records the click with the ad unit's location
 * and its video position and duration, marks the impression as click-tracked, and then logs the
 * click URL.
 */
package app.ads

class ImpressionClickHandler(
    private val logger: TrackingLogger,

    private val clickUrl: String
) : (Any) -> Unit {
    override fun invoke(callbackResult: Any) {
        // The result must be an ImpressionCallbackImpl, or these casts throw ClassCastException.
        val callback = (callbackResult as ImpressionCallback)
        val impression = (callback as ImpressionCallbackImpl).impression

        if(impression != null){
            val location = impression.adUnit.location
            val videoState = impression.adUnit.videoState

            impression.clickTracker.trackClick(location, videoState.position, videoState.duration)
            impression.onClickTracked()
        } else{
            Logger.debug("Missing impression on impression click success callback ")
        }
        // Logged whether or not an impression was present.
        logger.log("Url impression callback success: $clickUrl")
    }
}
