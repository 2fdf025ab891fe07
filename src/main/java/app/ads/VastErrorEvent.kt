/*
 * Tracks a VAST error event. It reads an integer error code from the ad network result, notifies
 * the listener, and then dispatches the event with that code.
 */
package app.ads

import android.content.Context

object VastErrorEvent : AdEvent("error") {
    @Suppress("ComplexCondition")
    override fun track(
            listener: EventListener?,
            vastProperties: VastProperties2?,
            context: Context?,
            omManager: OmManager,
            identity: PartnerIdentity
    ) {
        var errorCode: Int? = null
        val extras = vastProperties?.adNetworkResult
        if (vastProperties != null && extras != null) {
            // Only an Int stored under VAST_ERROR_CODE is used. A missing key or a value of
            // another type leaves the code null.
            val value = extras["VAST_ERROR_CODE"]
            if (value is Int) {
                errorCode = value
            }
        }
        // A non-null listener must be an EventListenerImpl, or the cast throws.
        if (listener != null) {
            (listener as EventListenerImpl).onEvent(this)
        }
        AdEvent.dispatch(this, vastProperties, context, omManager, identity, errorCode, null)
    }

    override fun equals(other: Any?): Boolean = this === other || other is VastErrorEvent

    override fun hashCode(): Int = 1813119920

    override fun toString(): String = "Error"
}
