/*
 * For method 0, flags the GestureWebView target on each down event and returns true, which
 * GestureDetector needs in order to keep reporting that gesture; other methods use the default.
 */
package app.ads

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

internal class TapGestureListener2(private val target: Any, private val method: Int) : GestureDetector.SimpleOnGestureListener() {

    override fun onDown(e: MotionEvent): Boolean =
        when (method) {
            0 -> {
                (target as GestureWebView).gestureDetected = true
                true
            }
            else -> super.onDown(e)
        }

}
