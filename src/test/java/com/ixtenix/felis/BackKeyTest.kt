package com.ixtenix.felis

import android.view.KeyEvent
import androidx.fragment.app.Fragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackKeyTest {
    @Test
    fun backClosesTheTopNativeScreen() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val fragments = main.supportFragmentManager
        fragments.beginTransaction().add(Fragment(), "x").addToBackStack(null).commit()
        fragments.executePendingTransactions()

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        assertTrue(main.dispatchKeyEvent(back))
        assertEquals(0, fragments.backStackEntryCount)
        assertEquals(null, fragments.findFragmentByTag("x"))
        // Handled by the navigation: the activity's own key handling never saw it.
        assertEquals(0, back.flags and FLAG_START_TRACKING)
    }

    @Test
    fun backWithNoNativeScreenGoesToTheActivity() {
        val main = ProgramStarter.start(emptyList()) as MainActivity

        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        assertTrue(main.dispatchKeyEvent(back))
        // Activity.onKeyDown asked to track the back key for its key-up.
        assertTrue(back.flags and FLAG_START_TRACKING != 0)
        assertFalse(main.isFinishing)
    }

    private companion object {
        // KeyEvent.FLAG_START_TRACKING (hidden): set when Activity.onKeyDown starts tracking a key.
        const val FLAG_START_TRACKING = 0x40000000
    }
}
