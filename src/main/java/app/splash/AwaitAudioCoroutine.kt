/*
 * Suspends until the activity's audio load job finishes, and returns at once when no job is set.
 */
package app.splash

import com.ixtenix.felis.publisher.core.BaseSplashActivity

internal suspend fun awaitAudioCoroutine(activity: BaseSplashActivity) {
    val audioJob = activity.audioLoadJob ?: return
    audioJob.join()
}
