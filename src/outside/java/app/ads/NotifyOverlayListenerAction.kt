/*
 * Callback that tells the host's overlay listener, if one is set, that it was dismissed.
 */
package app.ads

internal class NotifyOverlayListenerAction(
    private val view: OverlayHost
) : () -> Unit {
    override fun invoke() {
        view.adViewOverlayListener?.let { (it as OverlayController).notifyDismissed() }
    }
}
