/*
 * A singleton AdEvent for the "thirdQuartile" event whose tracking informs an optional listener
 * and then hands the event to the shared dispatch.
 */
package app.ads

import android.content.Context

data object ThirdQuartileEvent : AdEvent("thirdQuartile") {

    override fun track(
        listener: EventListener?, vastProps: VastProperties2?,
        context: Context?, omManager: OmManager, identity: PartnerIdentity,
    ) {
        listener?.onEvent(this)
        // Runs after the listener call, so the listener sees the event first, and the last two
        // arguments are passed as null.
        AdEvent.dispatch(this, vastProps, context, omManager, identity, null, null)
    }

    override fun toString(): String = "ThirdQuartile"
}
