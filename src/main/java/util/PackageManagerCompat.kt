package util

import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import android.content.pm.PackageManager

fun PackageManager.getPackageInfoCompat(packageName: String, flags: Int = 0): PackageInfo =
    ProviderUtils.getPackageInfo(this, packageName, flags)

fun PackageManager.getApplicationInfoCompat(packageName: String, flags: Int): ApplicationInfo =
    if (Build.VERSION.SDK_INT >= 33) {
        getApplicationInfo(packageName, PackageManager.ApplicationInfoFlags.of(flags.toLong()))
    } else {
        @Suppress("DEPRECATION")
        getApplicationInfo(packageName, flags)
    }
