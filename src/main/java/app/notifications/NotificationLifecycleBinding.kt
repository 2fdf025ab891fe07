/*
 * Connects the engine's reminder calls and the activity lifecycle to the local notification
 * scheduler. Construction registers the object as a lifecycle observer. Setting reminders,
 * clearing reminders and every resume each launch a coroutine on the supplied scope instead of
 * running on the caller's thread. On each resume the launch extras are read, and a notification
 * click is reported to analytics when they mark a notification launch.
 */
package app.notifications

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import analytics.Analytics
import analytics.BaseEvent
import app.notifications.local.LocalNotificationScheduler
import com.ixtenix.engine.notifications.NotificationBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Binds notification reminders to a [FragmentActivity]'s lifecycle.
 */
class NotificationLifecycleBinding(
    activity: FragmentActivity,
    private val analytics: Analytics,
    private val localNotifications: LocalNotificationScheduler,
    private val singleScope: CoroutineScope,
) : NotificationBinding, DefaultLifecycleObserver {
    init {
        // Observers are brought up to the current lifecycle state when added, so an activity that
        // is already resumed still triggers onResume.
        activity.lifecycle.addObserver(this)
    }

    override fun setReminders(jsonString: String) {
        singleScope.launch {
            localNotifications.setReminders(jsonString)
        }
    }

    override fun clearReminders() {
        singleScope.launch {
            localNotifications.clearReminders()
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        singleScope.launch {
            resolveIntentExtras(localNotifications.getLaunchExtras())
        }
    }

    // Reports a notification click when the app was launched from a notification.
    private fun resolveIntentExtras(bundle: Bundle?) {
        // A missing key and a stored 0 both mean the app was not launched from a notification.
        if (bundle != null && bundle.getLong("appLaunchedViaNotification", 0L) != 0L) {
            val altId = bundle.getString("altId").toString()
            analytics.track(
                BaseEvent(
                    category = "notification",
                    action = "click",
                    value = altId,
                ),
            )
        }
    }

    override fun onCreate(owner: LifecycleOwner) { /* noop */
    }

    override fun onStart(owner: LifecycleOwner) { /* noop */
    }

    override fun onPause(owner: LifecycleOwner) { /* noop */
    }

    override fun onStop(owner: LifecycleOwner) { /* noop */
    }

    override fun onDestroy(owner: LifecycleOwner) { /* noop */
    }
}
