package app.ads

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CloseButtonLayoutTest {
    private fun touch(view: View, action: Int) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 5f, 5f, 0))
    }

    @Test
    fun closeButtonIsShownAndClosesOnceAPressEnds() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var closed = 0
        val button = CloseButtonLayout(activity, onCloseClicked = { closed++ })
        activity.setContentView(button)
        assertTrue(button.isShown)
        assertNotNull(button.closeIcon.drawable)
        assertEquals(button, button.closeIcon.parent)

        touch(button, MotionEvent.ACTION_DOWN)
        assertEquals(0, closed)
        touch(button, MotionEvent.ACTION_UP)
        assertEquals(1, closed)
        touch(button, MotionEvent.ACTION_DOWN)
        touch(button, MotionEvent.ACTION_CANCEL)
        assertEquals(1, closed)
    }
}
