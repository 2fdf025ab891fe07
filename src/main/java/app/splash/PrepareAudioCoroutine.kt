/*
 * Prepares the audio player, then clears audioLoadJob, so later awaits return at once.
 */
package app.splash

import com.ixtenix.felis.publisher.core.BaseSplashActivity

internal suspend fun prepareAudioCoroutine(activity: BaseSplashActivity) {
    activity.prepareAudioPlayer()
    activity.audioLoadJob = null
}
