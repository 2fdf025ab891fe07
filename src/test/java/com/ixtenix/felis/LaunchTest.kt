package com.ixtenix.felis

import com.ixtenix.bridge.EngineActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    @Test
    fun launcherOpensMainActivityHostingTheEngine() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        assertTrue((main.engineMessenger as messaging.EngineMessengerImpl).isReady.get())
        assertEquals(false, main.isEnginePaused())
        assertTrue(EngineActivity.pendingCalls.isEmpty())
    }
}
