/*
 * AbstractBase case that carries a media3 PlaybackException, with equality and hash delegating to
 * that exception.
 */
package app.ads

import androidx.media3.common.PlaybackException

class PlayerError(val error: PlaybackException) : AbstractBase() {

    override fun equals(other: Any?): Boolean {
        return if (this !== other) {
            other is PlayerError &&
                 this.error == other.error
        } else {
            true
        }
    }

    override fun hashCode(): Int {
        return this.error.hashCode()
    }

    override fun toString(): String {
        // The printed label reads OnPlayerError rather than the class name.
        return "OnPlayerError(error=${this.error})"
    }
}
