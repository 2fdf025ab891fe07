package com.ixtenix.felis

import android.content.Intent
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class QuitTest {
    @Test
    fun applicationQuitGoesHomeAndKeepsTheGame() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        main.applicationQuit()
        val home = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_MAIN, home.action)
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME))
        assertFalse(main.isFinishing)
    }

    @Test
    fun pauseToHomeMovesTheTaskToBack() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        main.pauseToHome()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(shadowOf(main).isTaskMovedToBack)
        assertFalse(main.isFinishing)
    }
}
