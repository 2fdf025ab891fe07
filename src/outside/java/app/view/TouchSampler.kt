/*
 * Kind 0 stamps the owner's last event time and posts its pending runnable when the last motion
 * event is a hover move (7) or hover enter (9). Other kinds return the owner's view tree owners.
 */
package app.view

import android.os.SystemClock
import kotlin.jvm.internal.Lambda

class TouchSampler(
    val owner: AdInfo2,
    val kind: Int,
) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val event = owner.lastMotionEvent
            if (event != null) {
                val action = event.actionMasked
                if (action == 7 || action == 9) {
                    owner.lastEventTime = SystemClock.uptimeMillis()
                    owner.post(owner.pendingEventRunnable)
                }
            }
            Unit
        }
        else -> owner._viewTreeOwners
    }
}
