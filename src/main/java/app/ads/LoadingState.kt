package app.ads

import androidx.media3.exoplayer.ExoPlayer
import java.net.URL

/**
 * [LoadState] while the media is being loaded.
 *
 * @property url URL of the media file.
 */
class LoadingState(@JvmField val url: URL, override val player: ExoPlayer) : LoadState() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LoadingState) return false

        // hashCode uses the same two fields, so equal states hash alike. URL equality and hashing
        // may resolve host names over the network.
        if (url != other.url) return false
        if (player != other.player) return false

        return true
    }

    override fun hashCode(): Int {
        var result = url.hashCode()
        result = 31 * result + player.hashCode()
        return result
    }

    override fun toString(): String {
        return "Loading(url=$url, player=$player)"
    }
}
