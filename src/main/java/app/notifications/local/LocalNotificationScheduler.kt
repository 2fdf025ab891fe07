package app.notifications.local

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import org.json.JSONArray

/**
 * Schedules the reminders the engine sets, each with an alarm that [LocalNotificationReceiver]
 * turns into a local notification, and hands out the extras of the intent that launched the
 * activity, which carry "appLaunchedViaNotification" and "altId" when a notification opened it.
 *
 * The reminders are a JSON array of {"id": "...", "text": "...", "time": seconds from now}; each
 * call replaces the reminders set before.
 */
class LocalNotificationScheduler(private val activity: Activity) {

    private val context = activity.applicationContext
    private val preferences = context.getSharedPreferences("LocalNotifications", Context.MODE_PRIVATE)
    private val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    fun setReminders(jsonString: String) {
        clearReminders()
        val reminders = JSONArray(jsonString)
        for (i in 0 until reminders.length()) {
            val reminder = reminders.getJSONObject(i)
            val intent = alarmIntent(reminder.getString("id")).putExtra(LocalNotificationReceiver.EXTRA_TEXT, reminder.getString("text"))
            val dueAt = SystemClock.elapsedRealtime() + reminder.getLong("time") * 1000
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, dueAt, pendingIntent(intent))
        }
        preferences.edit().putString(KEY_REMINDERS, jsonString).apply()
    }

    fun clearReminders() {
        val reminders = JSONArray(preferences.getString(KEY_REMINDERS, null) ?: "[]")
        for (i in 0 until reminders.length()) {
            alarmManager.cancel(pendingIntent(alarmIntent(reminders.getJSONObject(i).getString("id"))))
        }
        preferences.edit().remove(KEY_REMINDERS).apply()
    }

    fun getLaunchExtras(): Bundle? = activity.intent?.extras

    // The id in the data keeps one alarm per reminder; extras don't tell PendingIntents apart.
    private fun alarmIntent(id: String) = Intent(context, LocalNotificationReceiver::class.java)
        .setData(Uri.fromParts("reminder", id, null))
        .putExtra(LocalNotificationReceiver.EXTRA_ID, id)

    private fun pendingIntent(intent: Intent) =
        PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

    private companion object {
        const val KEY_REMINDERS = "reminders"
    }
}
