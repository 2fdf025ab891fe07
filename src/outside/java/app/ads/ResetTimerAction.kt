/*
 * Callback that resets the timer of the controller's ad unit when invoked.
 */
package app.ads

internal class ResetTimerAction(
        private val controller: AdOverlayListener
) : () -> Unit {
    override fun invoke() {
        controller.adUnit.resetTimer()
    }
}
