/*
 * For method 1, a confirmed single tap on the video ad is passed to the presenter's clickHandler,
 * and the presenter is marked as clicked; other methods fall back to the default.
 */
package app.ads

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import app.video.VideoAdPresenter

/** Kind 1 of the merged gesture listener (kind 0, for GestureWebView, is in the build). */
internal class TapGestureListener2(private val target: Any, private val method: Int) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(e: MotionEvent?): Boolean =
        when (method) {
            1 -> {
                val presenter = target as VideoAdPresenter
                val clickHandler = presenter.clickHandler

                // With no clickHandler, the tap is still consumed, but wasClicked stays unchanged.
                if (clickHandler != null) {
                    clickHandler.onClick(presenter.adContainer, presenter.adData, presenter.adSettings, true)
                    if (presenter.playerView != null) {
                        val loBarCfg = presenter.adSettings.clickBehavior
                        // Playback pauses only when the click behavior asks for it and the player
                        // is visible; a hidden player keeps its state.
                        if ((loBarCfg != null) && loBarCfg.pausesOnClick() && (presenter.playerView?.visibility == View.VISIBLE))
                            presenter.playerView?.setPlayWhenReady(false)
                    }
                    presenter.wasClicked = true
                }
                true
            }
            else -> super.onSingleTapConfirmed(e)
        }
}
