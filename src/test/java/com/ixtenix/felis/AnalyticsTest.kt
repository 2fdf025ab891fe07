package com.ixtenix.felis

import analytics.AnalyticsImpl
import events.AnalyticsEvent
import events.AnalyticsEventType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {
    @Test
    fun engineEventsAreStoredAndTracked() {
        val main = ProgramStarter.start(emptyList()) as MainActivity
        val analytics = main.analytics as AnalyticsImpl
        analytics.bqEvents.clear()
        analytics.events.clear()

        main.addBqEvent("one".toByteArray())
        main.addBqEvents(arrayOf("two".toByteArray(), "three".toByteArray()))
        main.logExternalAnalyticsEvent("level_up", """{"level":3,"mode":"hard"}""")

        // The BigQuery events are stored from coroutines on the analytics scope.
        val deadline = System.currentTimeMillis() + 5000
        while (analytics.bqEvents.size < 3 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        assertEquals(setOf("one", "two", "three"), analytics.bqEvents.map { String(it) }.toSet())
        assertEquals(3, analytics.bqEvents.size)

        val event = analytics.events.single() as AnalyticsEvent
        assertEquals(AnalyticsEventType.GAME, event.type)
        assertEquals("level_up", event.name)
        assertEquals(mapOf("level" to 3.0, "mode" to "hard"), event.params)
    }
}
