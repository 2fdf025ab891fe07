package com.ixtenix.felis

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EnginePauseTest {
    @Test
    fun pausesAreCountedUntilTheLastResume() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        main.pauseEngine()
        main.pauseEngine()
        main.resumeEngine()
        assertTrue(main.isEnginePaused())
        assertTrue(main.playerPaused)
        main.resumeEngine()
        assertFalse(main.isEnginePaused())
        assertFalse(main.playerPaused)
    }

    @Test
    fun extraResumeIsClampedAtZero() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        main.resumeEngine()
        main.pauseEngine()
        assertTrue(main.isEnginePaused())
    }
}
