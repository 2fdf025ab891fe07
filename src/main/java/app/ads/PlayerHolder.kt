/*
 * Base holder whose player is null unless a subclass overrides the getter.
 */
package app.ads

import androidx.media3.exoplayer.ExoPlayer

abstract class PlayerHolder {
    open val player: ExoPlayer?
        get() = null
}
