package app.ads

import androidx.media3.exoplayer.ExoPlayer
import java.net.URL

/**
 * State where player is stopped.
 *
 * @property url The media URL
 * @property player The media player
 */
data class StoppedState(
    val url: URL,
    override val player: ExoPlayer
) : LoadState() {
    /**
     * Replaces the generated data-class text so logs show the "Stopped" label.
     */
    override fun toString(): String = "Stopped(url=$url, player=$player)"
}
