/*
 * Builds an ExoPlayer from the PlayerConfig's context, media source factory and load control, then
 * returns it.
 */
package app.ads

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player

class PlayerFactoryLambda(
    val playerConfig: PlayerConfig,
    val listener: PlayerListener,
) : () -> Player {

    override fun invoke(): Player {
        val config = playerConfig
        val player = ExoPlayer.Builder(config.context)
            .setMediaSourceFactory(config.mediaSourceFactory())
            .setLoadControl(config.loadControl())
            .build()

        // The listener is attached before the player is handed out, so callers get its events from
        // the start.
        player.addListener(listener)
        return player
    }
}
