/*
 * Singleton tracking event named "close" that passes properties, context, OM manager and identity
 * on to fire, without the listener.
 */
package app.ads

import android.content.Context

object CloseEvent : TrackingEvent("close") {

    override fun track(listener: EventListener?, properties: VastProperties2?, context: Context?, omManager: OmManager, identity: PartnerIdentity) {
        fire(properties, context, omManager, identity)
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is CloseEvent
    }

    /**
     * The fixed hash stays consistent with equals, which accepts any CloseEvent.
     */
    override fun hashCode(): Int {
        return 1811091360
    }

    override fun toString(): String {
        return "Close"
    }
}
