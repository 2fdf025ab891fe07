/*
 * Callback that unmutes the current impression's video. If the session config is a
 * VideoController, it runs any pending task and reports volume 1.0 to the OMID tracker. Otherwise
 * it sets the volume to 1.0 and emits a VOLUME_CHANGE event. A missing impression only logs a
 * warning.
 */
package app.ads

internal class UnmuteVideoAction(
    private val container: AdViewModel
) : () -> Unit {
    override fun invoke() {
        val impression = container.getImpression()

        if (impression == null) {
            Logger.warn("Impression interface is missing in template unmute video")
        } else {
            // This cast runs before the try, so a failed cast is not caught by it and propagates
            // to the caller.
            val videoSettings = (impression as Impression).videoSettings
            try {
                // When videoSettings is null, nothing happens. Exceptions thrown inside this block
                // are logged and not rethrown.
                videoSettings?.run {
                    val adSession = session.config
                    if (adSession is VideoController) {
                        // A null pendingTask is skipped, and the volume is still reported.
                        adSession.pendingTask?.execute()
                        (adSession.omidAdTracker as OmidAdTracker).onVolumeChanged(1.0f)
                    } else {
                        adSession.volume = 1.0f
                        adSession.notifyEvent(VideoEvent.VOLUME_CHANGE)
                    }
                }
            } catch (ex: Exception) {
                Logger.error("Invalid unmute video command", ex)
            }
        }
    }
}
