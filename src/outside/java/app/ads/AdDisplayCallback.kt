package app.ads

/**
 * Callback that forwards to [VideoPlayer.onAdDisplayed].
 */
class AdDisplayCallback(
    private val receiver: VideoPlayer
) : () -> Unit {

    /**
     * As a () -> Unit, this can be passed wherever a plain callback is expected.
     */
    override fun invoke() {
        receiver.onAdDisplayed()
    }
}
