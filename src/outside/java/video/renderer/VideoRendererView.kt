/*
 * Renders a full-screen video ad in an ExoPlayer and can replace it with an end card. Preload
 * results arrive through onPreloadComplete or onPreloadFailed, and the successful source is stored
 * for play(). play() attaches the navigation views, applies safe-area margins and prepares the
 * stored source. pause() and resume() share a saved position and restart quartile tracking.
 * showEndCard stops playback and overlays the card, while destroy tears everything down. Each step
 * reports a VideoEvent through videoPlayer.
 */
package video.renderer

import Dh.F0_2
import ad.renderer.AdPlacement
import ad.renderer.EndCardView
import adrenderer.AdContext
import adrenderer.BaseAdRenderer
import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.ui.PlayerView
import com.iab.omid.library.outfit7.adsession.FriendlyObstructionPurpose
import com.ixtenix.inventory.renderer.common.RendererSettings
import common.removeFromParent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import navigation.VideoNavigation
import navigation.VideoRendererContract
import quartile.QuartileTracker
import tracking.EventTracker
import videoevent.VideoEvent
import kotlin.time.Duration
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlin.time.DurationUnit

class VideoRendererView(
    context: Activity,
    private val adapter: F0_2?,
    private val rendererSettings: RendererSettings,
    private val videoCacheHelper: ExternalCacheSource,
    private val resultReceiver: EventTracker,
) : BaseAdRenderer(context), VideoRendererContract {

	private val videoNavigationLazy = lazy { VideoNavigation(context, this) }
	override val videoNavigation by videoNavigationLazy

	private val videoPlayerLazy = lazy { VideoPlayer(this) }
	val videoPlayer by videoPlayerLazy

	override var endCardView: View? = null
	private val scopeLazy = lazy { MainScope() }
	private val scope by scopeLazy

	// Negative until the video has been paused for the first time
	private var pausePositionMillis: Duration = (-1).seconds

	internal val exoPlayer: ExoPlayer
	private val playerView: PlayerView
	internal var endCardRenderer: EndCardView? = null
	/**
	 * Built on first use with the player, the shared scope, a duration function and a callback
	 * that forwards its events to videoPlayer.
	 */
	private val quartileTrackerLazy = lazy {
		QuartileTracker(
			exoPlayer,
			scope,
			{ durationMillis(it) },
			{ videoPlayer.from(it) },
		)
	}
	private val quartileTracker by quartileTrackerLazy
	private var cachedMediaSource: MediaSource? = null
	/**
	 * Makes showEndCard run once only, and blocks resume() from restarting playback after the card
	 * is up.
	 */
	private var endCardShown = false
	internal var clickEnabled: Boolean = false
	internal val isSkipDialogShown = false

	/**
	 * playWhenReady is true, so playback starts as soon as play() has prepared a source. The
	 * built-in controller is off and touches go to ViewTouchListener.
	 */
	init {
		exoPlayer = ExoPlayer.Builder(context).build()
		exoPlayer.playWhenReady = true
		exoPlayer.addListener(PlayerListener(this, exoPlayer))
		playerView = PlayerView(context, null)
		playerView.setPlayer(exoPlayer)
		playerView.setUseController(false)
		playerView.setOnTouchListener(ViewTouchListener(this))
		layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		addView(playerView)
		this.setBackgroundColor(Color.BLACK)
	}

	internal fun closePlayerView() {
		videoPlayer.from(VideoEvent.VIDEO_CLOSED)
		destroy()
	}

	internal fun durationMillis(player: ExoPlayer): Duration = player.duration.milliseconds

	/**
	 * Before any pause the full duration is returned, whatever the current position. For example,
	 * a duration of 30000 ms with a pause at 12400 ms leaves 17600 ms, which truncates to 17.
	 */
	internal fun getVideoLeftSecs(player: ExoPlayer): Int {
		val left = if (pausePositionMillis.isNegative()) {
			player.duration.milliseconds
		} else {
			player.duration.milliseconds - pausePositionMillis
		}
		return left.toLong(DurationUnit.SECONDS).toInt()
	}

	internal fun onVideoClicked() {
		if (clickEnabled) {
			videoPlayer.from(VideoEvent.VIDEO_CLICKED)
		}
	}

	/**
	 * Stores the source for play(), emits caching-ended and then preloaded, and sends result code
	 * 0 to resultReceiver.
	 */
	internal fun onPreloadComplete(mediaSource: MediaSource) {
		cachedMediaSource = mediaSource
		videoPlayer.from(VideoEvent.VIDEO_CACHING_ENDED)
		videoPlayer.from(VideoEvent.VIDEO_PRELOADED)
		resultReceiver.send(0, null)
	}

	internal fun onPreloadFailed(cause: Throwable) {
		videoPlayer.from(VideoEvent.VIDEO_PRELOAD_FAILED)
		cause.message
	}

	fun showEndCard(data: String) {
		if (endCardShown) {
			return
		}

		val endCardRenderer = EndCardView(
			scope,
			AdPlacement.INLINE,
			rendererSettings,
		) { closePlayerView() }.also { endCardRenderer ->
			endCardRenderer.load(context as Activity, data)
		}

		this@VideoRendererView.endCardRenderer = endCardRenderer
		endCardShown = true
		playerView.videoSurfaceView?.setBackgroundColor(Color.BLACK)

		// The stop is posted to the main scope, so it may run after the end card has already been
		// added below.
		scope.launch(Dispatchers.Main) {
			exoPlayer.stop()
		}

		// Stops quartile events once the end card replaces the video.
		quartileTracker.trackingJob?.cancel()
		endCardView = endCardRenderer.show(context as Activity)?.apply {
			layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
		}
		endCardView?.let { addView(it) }
	}

	fun setMuted(mute: Boolean) {
		val volume: Float = if (mute) {
			videoPlayer.from(VideoEvent.VIDEO_MUTED)
			0F
		} else {
			videoPlayer.from(VideoEvent.VIDEO_UNMUTED)
			1F
		}
		exoPlayer.volume = volume
	}

	fun pause() {
		// On the first pause the saved value is -1 s, which is always below the duration. The
		// captured position is later used by resume() and getVideoLeftSecs.
		if (exoPlayer.isPlaying && (pausePositionMillis.compareTo(exoPlayer.duration.milliseconds) < 0)) {
			playerView.onPause()
			pausePositionMillis = exoPlayer.currentPosition.milliseconds
			exoPlayer.playWhenReady = false
			videoPlayer.from(VideoEvent.VIDEO_PAUSED)
			quartileTracker.trackingJob?.cancel()
		}
	}

	fun resume() {
		if (endCardShown) {
			return
		}

		// Does nothing if the video was never paused (-1 s) or was paused at exactly 0. The old
		// tracking job is cancelled before a new one is launched, so only one job tracks at a
		// time.
		if (pausePositionMillis.isPositive() && (pausePositionMillis.compareTo(exoPlayer.duration.milliseconds) < 0)) {
			playerView.onResume()
			exoPlayer.seekTo(pausePositionMillis.inWholeMilliseconds)
			exoPlayer.playWhenReady = true
			videoPlayer.from(VideoEvent.VIDEO_RESUMED)
			quartileTracker.trackingJob?.cancel()
			quartileTracker.trackingJob = quartileTracker.scope.launch {
				quartileTracker.trackQuartiles()
			}
		}
	}

	fun play() {
		val navigation = videoNavigation
		// The views are detached first because addView throws if a child already has a parent, as
		// happens when play() runs again.
		navigation.controlsLayout.removeFromParent()
		navigation.closeView.removeFromParent()
		addView(navigation.controlsLayout)
		navigation.closeView.visibility = View.GONE
		addView(navigation.closeView)
		// Safe-area insets are added to the existing margins, so a left margin of 16 with an inset
		// of 24 becomes 40. The cast requires margin-capable layout params.
		rendererSettings.mediaOverlaySafeArea?.let { mediaOverlaySafeArea ->
			for (view in listOf(videoNavigation.closeView, videoNavigation.controlsLayout, videoNavigation.muteView)) {
				val params = view.layoutParams as ViewGroup.MarginLayoutParams
				params.setMargins(
					params.leftMargin + mediaOverlaySafeArea.left,
					params.topMargin + mediaOverlaySafeArea.top,
					params.rightMargin + mediaOverlaySafeArea.right,
					params.bottomMargin + mediaOverlaySafeArea.bottom,
				)
				view.layoutParams = params
			}
		}
		// If preloading has not completed, nothing is prepared, but VIDEO_PLAY is still reported.
		cachedMediaSource?.let {
			exoPlayer.setMediaSources(listOf(it))
			exoPlayer.prepare()
		}
		videoPlayer.from(VideoEvent.VIDEO_PLAY)
	}

	/**
	 * Tracking and the end card are torn down at once. Stop and release are launched in that order
	 * on the main scope.
	 */
	fun destroy() {
		scope.launch(Dispatchers.Main) {
			exoPlayer.stop()
		}
		quartileTracker.trackingJob?.cancel()
		endCardRenderer?.destroy()
		scope.launch(Dispatchers.Main) {
			exoPlayer.release()
		}
	}

	override fun getCreativeMetadataContext(): AdContext {
		// Duration is in milliseconds, and volume is 0 or 1 as set by setMuted.
		return AdContext(exoPlayer.duration.toFloat(), exoPlayer.volume)
	}

	override val adView: View = playerView

	/**
	 * Reports the close and control views as friendly obstructions for OMID viewability
	 * measurement.
	 */
	override fun getFriendlyObstructions(): Map<View, FriendlyObstructionPurpose> {
		return mapOf(
			videoNavigation.closeView to FriendlyObstructionPurpose.OTHER,
			videoNavigation.controlsLayout to FriendlyObstructionPurpose.VIDEO_CONTROLS,
		)
	}
}
