/*
 * Maps each action to one control. Action 0 handles the click and reports adClicked. Action 1 runs
 * TaskRunnable code 1. Action 3 flips mute from the controller's current state. Any value other
 * than 0 to 3 reports adEnded.
 */
package ads.tasks

import ads.parentalgate.ParentalGate
import ads.render.RenderRequest
import android.view.View
import tv.superawesome.sdk.publisher.SAVideoActivity

/** Click handler for the controls of [SAVideoActivity]; [action] selects the control. */
class VideoActivityClickListener(
    val activity: SAVideoActivity,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                activity.f.handleClick(view, null)
                activity.d(ADEvents.adClicked)
            }

            1 -> {
                val resourceLoader = activity.f
                val context = view.context
                val openSafeAd = TaskRunnable(1, resourceLoader, context)
                // With the parental gate on, the TaskRunnable is stored, wrapped in a
                // RenderRequest, as the gate's pending action and is not run here; otherwise it
                // runs at once on the click thread.
                if (resourceLoader.parentalGateEnabled) {
                    ParentalGate.pendingAction = RenderRequest(26, resourceLoader, openSafeAd)
                    ParentalGate.show(context)
                } else {
                    openSafeAd.run()
                }
            }

            2 -> {
                SAVideoActivity.r
                activity.c()
            }

            3 -> {
                val controller = activity.d
                // Nothing happens while the activity has no controller.
                if (controller != null) {
                    activity.e(!controller.isMuted)
                }
            }

            else -> {
                SAVideoActivity.r
                activity.d(ADEvents.adEnded)
                activity.a()
            }
        }
    }
}
