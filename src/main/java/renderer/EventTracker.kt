package renderer

import android.os.Bundle
import com.ixtenix.inventory.renderer.common.AdTag
import fullscreen.AdEvents

/**
 * Receives the events of a shown fullscreen ad; the one who opens the ad subclasses it. Made with
 * a tag, it hands the events on to the receiver that the tag's settings hold.
 */
open class EventTracker(private val adTag: AdTag? = null) {

    open fun sendEvent(event: Int, data: Bundle?) {
        adTag?.settings?.receiver?.sendEvent(event, data)
    }

    fun handle(event: AdEvents, data: Bundle?) = sendEvent(event.ordinal, data)
}
