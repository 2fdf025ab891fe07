/*
 * Represents the completion tracking event: tracking it notifies the listener, then fires the
 * event with the ad, context, OM manager and identity.
 */
package app.ads

import android.content.Context

internal class CompleteEvent : TrackingEvent(eventName = COMPLETE_EVENT) {

  override fun track(dispatcher: EventListener?,
                        ad: VastProperties2?,
                        context: Context?,
                        omManager: OmManager,
                        identity: PartnerIdentity) {
    dispatcher?.onEvent(this)
    fire(ad, context, omManager, identity, null, null)
  }

  /**
   * Every CompleteEvent equals every other, so the constant hashCode below keeps equals and
   * hashCode consistent.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    return other is CompleteEvent
  }

  override fun hashCode(): Int {
    return -848642415
  }

  override fun toString(): String {
    return "Complete"
  }

  companion object {
    internal val COMPLETE = CompleteEvent()
    private const val COMPLETE_EVENT = "complete"
  }
}
