/*
 * Singleton creativeView tracking event whose track drops the listener and passes properties,
 * context, OM manager and identity straight to fire.
 */
package app.ads

import android.content.Context

object CreativeViewEvent : TrackingEvent("creativeView") {

    override fun track(
        listener: EventListener?,
        vastProperties: VastProperties2?,
        context: Context?,
        omManager: OmManager,
        identity: PartnerIdentity,
    ) {
        fire(vastProperties, context, omManager, identity)
    }

    override fun equals(other: Any?): Boolean = this === other || other is CreativeViewEvent

    /**
     * A constant hash keeps all equal instances hashing alike.
     */
    override fun hashCode(): Int = 141283404

    override fun toString(): String = "CreativeView"
}
