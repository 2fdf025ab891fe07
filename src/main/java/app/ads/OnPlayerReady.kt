/*
 * Event carrying a ready ExoPlayer; as a data class, its equality follows the player.
 */
package app.ads

import androidx.media3.exoplayer.ExoPlayer

data class OnPlayerReady(val player: ExoPlayer) : AbstractBase() {
  override fun toString(): String {
    return "OnPlayerReady(player=" + this.player + ")"
  }
}
