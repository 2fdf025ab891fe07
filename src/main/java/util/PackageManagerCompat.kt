package util

import android.content.pm.PackageInfo
import android.content.pm.PackageManager

fun PackageManager.getPackageInfoCompat(packageName: String): PackageInfo =
    ProviderUtils.getPackageInfo(this, packageName, 0)
