/*
 * Starts the splash animation, then clears animationJob to mark that job as done.
 */
package app.splash

import com.ixtenix.felis.publisher.core.BaseSplashActivity

internal suspend fun startAnimationCoroutine(activity: BaseSplashActivity) {
    activity.startAnimation()
    activity.animationJob = null
}
