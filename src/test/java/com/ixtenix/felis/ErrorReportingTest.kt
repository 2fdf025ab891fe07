package com.ixtenix.felis

import com.ixtenix.engine.exception.EngineException
import com.ixtenix.felis.errorreporting.FelisErrorReporting
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The engine's error reports: kept by FelisErrorReporting, since Bugsnag is not started here. */
@RunWith(RobolectricTestRunner::class)
class ErrorReportingTest {
    private lateinit var main: MainActivity

    @Before
    fun start() {
        main = ProgramStarter.start(emptyList()) as MainActivity
        FelisErrorReporting.breadcrumbs.clear()
        FelisErrorReporting.errors.clear()
    }

    @Test
    fun engineBreadcrumbAndNonFatalErrorAreRecordedWithEngineFrames() {
        main.reportBreadcrumbWithMetadata("entered shop", """{"items":3}""", "NAVIGATION")
        main.reportNonFatalError("boom", arrayOf("Game.Shop:Buy(Int32) (at Assets/Shop.cs:42)", ""))

        assertTrue(FelisErrorReporting.breadcrumbs.contains("entered shop"))
        val error = FelisErrorReporting.errors.single()
        assertTrue(error is EngineException)
        assertEquals("boom", error.message)
        val frame = error.stackTrace.single()
        assertEquals("Game.Shop", frame.className)
        assertEquals("Buy", frame.methodName)
        assertEquals("Assets/Shop.cs", frame.fileName)
        assertEquals(42, frame.lineNumber)
    }

    @Test
    fun unknownBreadcrumbTypeIsRejected() {
        assertThrows(IllegalArgumentException::class.java) {
            main.reportBreadcrumbWithMetadata("entered shop", "{}", "NOT_A_TYPE")
        }
        assertFalse(FelisErrorReporting.breadcrumbs.contains("entered shop"))
    }
}
