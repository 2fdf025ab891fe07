/*
 * A tracking event for a playback offset, named by appending the seconds to "progress", so an
 * offset of 15 gives "progress15".
 */
package app.ads

import android.content.Context

/**
 * Indicates that the playback progress has lapsed [offsetSeconds] seconds
 */
data class ProgressEvent(val offsetSeconds: Int) : TrackingEvent("progress$offsetSeconds") {
    /**
     * Ignores the listener and only fires the event.
     */
    override fun track(listener: EventListener?, properties: VastProperties2?, context: Context?, omManager: OmManager, identity: PartnerIdentity) {
        this.fire(properties, context, omManager, identity)
    }

    override fun toString() = "Progress(offsetSeconds=$offsetSeconds)"
}
