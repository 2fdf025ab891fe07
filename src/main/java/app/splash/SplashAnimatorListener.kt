/*
 * Ties the splash animation to sound and navigation: playback starts with the animation, and the
 * main screen opens when it ends. A cancel silences and stops the player and detaches this
 * listener from the animation view.
 */
package app.splash

import android.animation.Animator
import com.ixtenix.felis.publisher.core.BaseSplashActivity
import kotlinx.coroutines.launch

class SplashAnimatorListener(val activity: BaseSplashActivity) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        activity.mediaPlayer?.start()
    }

    override fun onAnimationEnd(animation: Animator) {
        activity.openMainActivity()
    }

    override fun onAnimationCancel(animation: Animator) {
        // Mutes at once, so sound stops even before stop() runs on singleDispatcherScope.
        activity.mediaPlayer?.let { player ->
            player.setVolume(0.0f, 0.0f)
            activity.singleDispatcherScope.launch {
                player.stop()
            }
        }

         // Only the cancel path removes the listener, so the view sends it no further callbacks
         // after a cancel.
         activity.animationView.removeAnimatorListener(this)
    }

    override fun onAnimationRepeat(animation: Animator) {
    }
}
