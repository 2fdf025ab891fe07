/*
 * Reacts to player events for either a VideoPlayerLoader or a NewsVideoView. Each handler casts
 * videoView, so the object passed in must match the discriminator, or the first handled event
 * throws a ClassCastException. For the loader, errors, readiness and the end of playback become
 * messages posted to its handler. For the news view, the end of playback shows the end views,
 * marks the view completed and releases its media player. Callbacks not overridden with a body are
 * ignored.
 */
package app.ads

import android.view.TextureView
import android.view.View
import com.ixtenix.promo.news.ui.NewsVideoView
import U1.MediaItem
import U1.MediaMetadata
import U1.Metadata
import U1.PlaybackException
import U1.PlaybackParameters
import U1.Player
import U1.Timeline
import U1.TrackSelectionParameters
import U1.Tracks
import U1.VideoSize
import W1.Cue
import W1.CueGroup

/**
 * Player listener shared by two owners: [_discriminator] 0 forwards to a [VideoPlayerLoader],
 * any other value drives a [NewsVideoView].
 */
class PlayerListener2(val videoView: Any, private val _discriminator: Int): Player.Listener {

    /**
     * Errors reach only the loader's handler; on the news path this listener neither marks the
     * view completed nor releases its player after a failure.
     */
    override fun onPlayerError(error: PlaybackException) {
        when {
            _discriminator == 0 -> {
                (videoView as VideoPlayerLoader).handler.post(PlayerError(error))
            }
            else -> {
            }
        }
    }

    override fun onPlayerErrorChanged(p0: PlaybackException?) {
    }

    override fun onAudioSessionIdChanged(p0: Int) {
    }

    override fun onAvailableCommandsChanged(p0: Player.Commands) {
    }

    override fun onCues(p0: CueGroup) {
    }

    override fun onMetadata(p0: Metadata) {
    }

    override fun onCues(p0: List<Cue>) {
    }

    override fun onEvents(p0: Player, p1: Player.Events) {
    }

    override fun onIsLoadingChanged(p0: Boolean) {
    }

    override fun onLoadingChanged(p0: Boolean) {
    }

    override fun onIsPlayingChanged(p0: Boolean) {
    }

    override fun onPlaybackParametersChanged(p0: PlaybackParameters) {
    }

    override fun onRepeatModeChanged(p0: Int) {
    }

    override fun onTrackSelectionParametersChanged(p0: TrackSelectionParameters) {
    }

    override fun onMediaMetadataChanged(p0: MediaMetadata) {
    }

    override fun onPlaybackStateChanged(p0: Int) {
        if (_discriminator == 0) {
            when(p0) {
                // IDLE and BUFFERING are only logged and post nothing to the handler.
                Player.STATE_IDLE -> Logger.log("Player is idle.")
                Player.STATE_BUFFERING -> Logger.log("Player is buffering.")
                // The ready message carries the player held by the current LoadingState; in any
                // other handler state READY posts nothing.
                Player.STATE_READY -> {
                    val loader = videoView as VideoPlayerLoader
                    val state = loader.handler.state
                    if (state is LoadingState) {
                        loader.handler.post(OnPlayerReady(state.player))
                    }
                }
                // ENDED posts the single shared OnPlaybackEnded instance without checking the
                // handler state.
                Player.STATE_ENDED -> {
                    val loader = videoView as VideoPlayerLoader
                    loader.handler.post(OnPlaybackEnded.instance)
                }
            }
        } else {
            val newsView = videoView as NewsVideoView
            if (p0 == Player.STATE_READY && newsView.playerCompleteRate == 0.0F) {
                newsView.controls!!
            } else if (p0 == Player.STATE_ENDED) {
                val controls = newsView.controls
                newsView.playerCompleteRate
                // Only a texture-backed surface is swapped for the end views
                if (controls.playerView.videoSurfaceView is TextureView) {
                    // INVISIBLE hides the player view but keeps its layout space, so the overlay
                    // and button appear where the video was; with any other surface type the views
                    // are left unchanged.
                    controls.overlayView.visibility = View.VISIBLE
                    // The button and its label are shown only when the item defines a button;
                    // otherwise only the overlay appears.
                    if (controls.item.button != null) {
                        controls.buttonView.visibility = View.VISIBLE
                        controls.buttonTextView.visibility = View.VISIBLE
                    }
                    controls.playerView.visibility = View.INVISIBLE
                }
                // Completion is recorded whatever the surface type, even when the end views were
                // not shown.
                newsView.completed = true
                // The null check and the reset below limit the release to once; a repeated ENDED
                // finds mediaPlayer null and skips it.
                if (newsView.mediaPlayer != null) {
                    newsView.mediaPlayer!!.n0()
                    newsView.mediaPlayer!!.Z()
                    newsView.mediaPlayer = null
                }
            }
        }
    }

    override fun onPlayWhenReadyChanged(p0: Boolean, p1: Int) {
    }

    override fun onPlayerStateChanged(p0: Boolean, p1: Int) {
    }

    override fun onMediaItemTransition(p0: MediaItem?, p1: Int) {
    }

    override fun onTimelineChanged(p0: Timeline, p1: Int) {
    }

    override fun onPositionDiscontinuity(p0: Player.PositionInfo, p1: Player.PositionInfo, p2: Int) {
    }

    override fun onPositionDiscontinuity(p0: Int) {
    }

    override fun onPlaybackSuppressionReasonChanged(p0: Int) {
    }

    override fun onShuffleModeEnabledChanged(p0: Boolean) {
    }

    override fun onSkipSilenceEnabledChanged(p0: Boolean) {
    }

    override fun onRenderedFirstFrame() {
    }

    override fun onTracksChanged(p0: Tracks) {
    }

    override fun onVolumeChanged(p0: Float) {
    }

    override fun onVideoSizeChanged(p0: VideoSize) {
    }

    override fun onSurfaceSizeChanged(p0: Int, p1: Int) {
    }
}
