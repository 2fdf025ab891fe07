package app.notifications.local

import android.app.Activity
import android.content.Context
import android.os.Bundle

/**
 * Keeps the reminders the engine sets, and hands out the extras of the intent that launched the
 * activity, which carry "appLaunchedViaNotification" and "altId" when a notification opened it.
 */
class LocalNotificationScheduler(private val activity: Activity) {

    private val preferences = activity.applicationContext.getSharedPreferences("LocalNotifications", Context.MODE_PRIVATE)

    fun setReminders(jsonString: String) {
        preferences.edit().putString(KEY_REMINDERS, jsonString).apply()
    }

    fun clearReminders() {
        preferences.edit().remove(KEY_REMINDERS).apply()
    }

    fun getLaunchExtras(): Bundle? = activity.intent?.extras

    private companion object {
        const val KEY_REMINDERS = "reminders"
    }
}
