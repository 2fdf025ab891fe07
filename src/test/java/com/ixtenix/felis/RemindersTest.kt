package com.ixtenix.felis

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class RemindersTest {
    @Test
    fun dueReminderIsPostedAndItsTapOpensTheLauncherWithItsExtras() {
        ShadowAlarmManager.setAutoSchedule(true)
        val reminders = """[{"id":"feed","text":"Your cat is hungry","time":60},{"id":"play","text":"Play!","time":3600}]"""
        val main = ProgramStarter.start(listOf("setReminders $reminders")) as MainActivity
        ProgramStarter.settle()
        val app = RuntimeEnvironment.getApplication()
        val alarms = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertEquals(2, alarms.scheduledAlarms.size)

        ShadowSystemClock.advanceBy(Duration.ofSeconds(61))
        ProgramStarter.settle()
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
            .allNotifications.single()
        assertEquals("Your cat is hungry", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val tap = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, tap.component?.className)
        assertNotEquals(0L, tap.getLongExtra("appLaunchedViaNotification", 0L))
        assertEquals("feed", tap.getStringExtra("altId"))

        main.clearReminders()
        ProgramStarter.settle()
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }
}
