package com.ixtenix.felis

import android.content.Intent
import android.net.Uri

/**
 * Opens the system settings screen of this app (permissions, notifications, storage).
 */
class ShowSettingsRunnable(private val activity: MainActivity) : Runnable {
    override fun run() {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        intent.data = Uri.parse("package:" + activity.packageName)
        activity.startActivity(intent)
    }
}
