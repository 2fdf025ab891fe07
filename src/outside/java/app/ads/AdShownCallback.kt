/*
 * When invoked, reports a show to the holder's callback, passing an event for the holder's ad
 * together with a SESSION_NOT_STARTED show error.
 */
package app.ads

import app.events.ShowError
import app.events.ShowErrorCode
import app.events.ShowEvent

class AdShownCallback(
    private val holder: AdapterBase
) : () -> Unit {
    override fun invoke() {
        val showEvent = ShowEvent(null, holder.ad)
        val showError = ShowError(ShowErrorCode.SESSION_NOT_STARTED)
        holder.callback.onAdShown(
            showEvent,
            showError
        )
    }
}
