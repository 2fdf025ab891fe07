/*
 * Singleton tracking event named "closeLinear" that forwards properties, context, OM manager and
 * identity to fire, but not the listener.
 */
package app.ads

import android.content.Context

object CloseLinearEvent : TrackingEvent("closeLinear") {

    override fun track(listener: EventListener?, properties: VastProperties2?, context: Context?, omManager: OmManager, identity: PartnerIdentity) {
        fire(properties, context, omManager, identity)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is CloseLinearEvent
    }

    /**
     * The constant hash matches equals, which treats every CloseLinearEvent as equal; toString
     * prints CloseLinear.
     */
    override fun hashCode(): Int {
        return 2126271205
    }

    override fun toString(): String {
        return "CloseLinear"
    }
}
