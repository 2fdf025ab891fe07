package app.ads

import d2.q_2

/**
 * Event carrying the player; toString replaces the data class default.
 */
data class OnPlayerReady(val player: q_2) : AbstractBase() {
  override fun toString(): String {
    return "OnPlayerReady(player=" + this.player + ")"
  }
}
