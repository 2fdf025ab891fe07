/*
 * Runs the splash sequence once per activity. A repeat call opens the main screen at once. When
 * there is no animation id above zero, it waits two seconds before opening it. Otherwise it loads
 * the animation, attaches the tracker listener, waits up to a second for audio and starts
 * playback.
 */
package app.splash

import com.ixtenix.felis.publisher.core.BaseSplashActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

internal suspend fun splashFlowCoroutine(activity: BaseSplashActivity) {
    if (activity.splashShown) {
        activity.openMainActivity()
        return
    }

    // Set before the first suspension, so a call arriving during the delay or the audio wait takes
    // the early exit.
    activity.splashShown = true

    if (activity.animationResId <= 0) {
        delay(2000)
        activity.openMainActivity()
    } else {
        activity.animationView.setAnimation(activity.animationResId)
        activity.animationView.addAnimatorListener(activity.activityTracker)

        // Wait up to a second for the audio player to be prepared.
        withTimeoutOrNull(1_000) {
            awaitAudioCoroutine(activity)
        }

        // Playback starts whether or not the audio wait finished within the second.
        activity.animationView.playAnimation()
    }
}
