/*
 * A singleton tracking event named "resume" that notifies the listener, when one is given, and
 * then fires itself with two null extra arguments.
 */
package app.ads

import android.content.Context

/**
 * Indicates that playback has been resumed after being paused before
 */
object ResumeEvent : TrackingEvent("resume") {
    override fun track(listener: EventListener?, properties: VastProperties2?, context: Context?, omManager: OmManager, identity: PartnerIdentity) {
        if (listener != null) {
            // The cast throws ClassCastException for any listener that is not an
            // EventListenerImpl.
            val eventListener = listener as EventListenerImpl
            eventListener.onEvent(this)
        }
        fire(properties, context, omManager, identity, null, null)
    }

    override fun equals(other: Any?) = this === other || other is ResumeEvent

    override fun hashCode() = 732351365

    override fun toString() = "Resume"
}
