package com.ixtenix.felis

import android.content.pm.ActivityInfo
import androidx.lifecycle.lifecycleScope
import app.largescreen.FoldStateTracker
import app.largescreen.OrientationController
import largescreen.FoldState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OrientationTest {
    @Test
    fun unfoldedDeviceCachesTheRequestAndUsesFullSensor() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val tracker = FoldStateTracker(main).apply { _foldState.value = FoldState.OPENED }
        main.largeScreenHandler = OrientationController(tracker, main, main.lifecycleScope)

        main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.largeScreenHandler.cachedOrientation)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, main.requestedOrientation)

        // The manifest's default (unspecified) is cached; FULL_SENSOR stays, so nothing changed.
        assertFalse(main.resetOrientation())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main.largeScreenHandler.cachedOrientation)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, main.requestedOrientation)
    }

    @Test
    fun foldedDeviceAppliesTheRequestAndResetRestoresTheDefault() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        assertEquals(FoldState.FOLDED, main.largeScreenHandler.foldState)

        main.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)

        assertTrue(main.resetOrientation())
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, main.requestedOrientation)
        assertFalse(main.resetOrientation())
    }
}
