package com.ixtenix.felis

import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStateReportTest {
    @Test
    fun leavingTheForegroundPutsTheAppStateOnTheErrorReports() {
        ProgramStarter.start(emptyList())
        assertEquals("APP_STARTED", FelisErrorReporting.metadata["app"]?.get("sessionState"))

        val instrumentation = InstrumentationRegistry.getInstrumentation()
        for (activity in ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            instrumentation.callActivityOnPause(activity)
            instrumentation.callActivityOnStop(activity)
        }
        assertTrue(FelisErrorReporting.breadcrumbs.contains("AppStateMetadata: APP_STOPPED"))
        assertEquals("APP_STOPPED", FelisErrorReporting.metadata["app"]?.get("sessionState"))
        val deadline = System.currentTimeMillis() + 10000
        while (FelisErrorReporting.metadata["app"]?.get("buildType") == null && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals("release", FelisErrorReporting.metadata["app"]?.get("buildType"))
    }
}
