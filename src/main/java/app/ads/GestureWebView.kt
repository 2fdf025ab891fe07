/*
 * A WebView that passes every touch event to a GestureDetector first, so its listener can set
 * gestureDetected while the WebView still handles the event itself.
 */
package app.ads

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.webkit.WebView

class GestureWebView(context: Context) : WebView(context) {

    // Updated by the gesture listener when it recognises a gesture
    var gestureDetected = false
        internal set
    val gestureDetector = GestureDetector(context, TapGestureListener2(this, 0))

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
