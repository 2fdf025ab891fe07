/*
 * Records single taps. The detector built here sends recognised gestures to this same listener,
 * which sets a flag when a finger lifts after one tap.
 */
package app.ads

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent

internal class TapGestureListener(context: Context) : GestureDetector.SimpleOnGestureListener() {

    val gestureDetector = android.view.GestureDetector(context, this)
    var singleTapped = false

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // The flag stays true once set, because this class never clears it.
        singleTapped = true
        return super.onSingleTapUp(e)
    }
}
