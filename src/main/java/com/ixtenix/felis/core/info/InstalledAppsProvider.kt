/*
 * Declares suspending queries about installed apps; by default, listings leave out system apps but
 * include disabled ones, and may return null.
 */
package com.ixtenix.felis.core.info

import android.content.pm.ApplicationInfo

interface InstalledAppsProvider {
    suspend fun getInstalledApps(
        includeSystemApps: Boolean = false,
        includeDisabledApps: Boolean = true
    ): List<ApplicationInfo?>?

    suspend fun isAppInstalled(packageName: String): Boolean

    suspend fun getAppLabel(packageName: String): String?
}
