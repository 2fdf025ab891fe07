/*
 * Reads the video player type from the current SDK configuration, falls back to EXO_PLAYER when
 * the configuration or its pre-caching settings are absent, and logs the result.
 */
package app.ads

/** Video player type taken from the SDK configuration. */
internal class VideoPlayerTypeProvider(
    private val owner: AdServiceComponent
) : () -> VideoPlayerType {

    override fun invoke(): VideoPlayerType {
        val value = owner.sdkConfig().get() as AdServiceInfo?
        val type = value?.videoPreCaching?.videoPlayer ?: VideoPlayerType.EXO_PLAYER
        Logger.log("Video player type: $type")
        return type
    }
}
