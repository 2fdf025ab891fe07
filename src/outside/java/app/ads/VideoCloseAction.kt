/*
 * Closes video playback for the active impression session, logging when no impression holder
 * exists.
 */
package app.ads

class VideoCloseAction(
  private val adHolder: AdViewModel,
) : () -> Unit {

  override fun invoke() {
    val intersitialLet = adHolder.impressionHolder
    if (intersitialLet != null) {
      val invokerSession = (intersitialLet as AdSessionHolder2).activeSession
      // With no active session, nothing happens and nothing is logged.
      if (invokerSession != null) {
        // Failures from the cast or close() are logged, not rethrown.
        try {
          (invokerSession.impressionDependency.videoConfig as VideoPlayback).close()
        } catch (e: Exception) {
          Logger.d("Invalid close video command", e)
        }
      }
    } else {
      Logger.log("Impression interface is missing in template close video")
    }
  }
}
