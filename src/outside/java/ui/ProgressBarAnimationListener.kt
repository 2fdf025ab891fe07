/*
 * Animator listener for a ProgressBarView that reacts only when an animation ends; the start,
 * cancel and repeat callbacks do nothing.
 */
package ui

import android.animation.Animator
import com.ixtenix.felis.loadingscreen.core.ui.ProgressBarView

class ProgressBarAnimationListener(val progressBar: ProgressBarView) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {
    }

    override fun onAnimationEnd(animation: Animator) {
        // Dropping the reference here lets the view tell that no animation is running.
        progressBar.animator = null
    }

    override fun onAnimationCancel(animation: Animator) {
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

}
