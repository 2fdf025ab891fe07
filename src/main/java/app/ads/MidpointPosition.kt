/*
 * Reports the midpoint playback event by passing itself to a non-null listener and then
 * dispatching itself with the given properties, context, omManager and identity.
 */
package app.ads

import android.content.Context

/** Video has played 50% of its duration. */
data object MidpointPosition : AdEvent("midpoint") {
    override fun track(
        listener: EventListener?,
        properties: VastProperties2?,
        context: Context?,
        omManager: OmManager,
        identity: PartnerIdentity
    ) {
        // A non-null listener must be an EventListenerImpl, or this cast throws.
        if (listener != null) {
            (listener as EventListenerImpl).onEvent(this)
        }
        dispatch(this, properties, context, omManager, identity, null, null)
    }

    override fun toString() = "Midpoint"
}
