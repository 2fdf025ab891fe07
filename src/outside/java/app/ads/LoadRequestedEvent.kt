/*
 * Carries the context, an optional bid response and a completion callback for a load request, as
 * an ad view model event.
 */
package app.ads

import android.content.Context

data class LoadRequestedEvent(
    val context: Context,
    val bidResponse: String?,
    val completion: Dh.u_2<Result<Unit>>
) : AdLoadFlow.AdViewModelEvent() {
    /**
     * Uses the LoadRequested label in place of the class name.
     */
    override fun toString(): String =
        "LoadRequested(context=$context, bidResponse=$bidResponse, completion=$completion)"
}
