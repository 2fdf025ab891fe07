/*
 * Opens the receiver string as a URI with an ACTION_VIEW intent, returning false rather than
 * throwing when starting the activity fails.
 */
package app.web

import android.app.Activity
import android.content.Intent
import android.net.Uri

public fun String.startActivity(activity: Activity, newTask: Boolean = false): Boolean {
    return runCatching {
        activity.startActivity(
            Intent(Intent.ACTION_VIEW).apply {
                if (newTask) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                data = Uri.parse(this@startActivity)
            }
        )
        true
    }.getOrDefault(false)
}
