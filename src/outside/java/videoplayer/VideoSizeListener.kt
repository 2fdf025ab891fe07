/*
 * Forwards MediaPlayer video size changes to one of three targets, chosen by mode.
 */
package videoplayer

import android.media.MediaPlayer

import com.inmobi.media.Ud_2
import com.inmobi.media.hc_2

import tv.superawesome.sdk.publisher.videoPlayer.f_2

class VideoSizeListener(
    @JvmField val target: Any,
    @JvmField val mode: Int,
) : MediaPlayer.OnVideoSizeChangedListener {
    override fun onVideoSizeChanged(player: MediaPlayer, width: Int, height: Int) {
        // Mode 0 writes width and height into target's f and g; mode 1 passes the player and size
        // to Ud_2.a, and any other value passes them to hc_2.a.
        when (mode) {
            0 -> {
                (target as f_2).let {
                    it.f = width
                    it.g = height
                }
            }
            1 -> {
                Ud_2.a(target as Ud_2, player, width, height)
            }
            else -> {
                hc_2.a(target as hc_2, player, width, height)
            }
        }
    }
}
