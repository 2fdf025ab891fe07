package app.support

import android.content.Context
import util.getPackageInfoCompat

// The app counts as installed whenever the package lookup does not throw.
fun Context.isPackageInstalled(packageName: String): Boolean =
    runCatching { packageManager.getPackageInfoCompat(packageName) }.isSuccess
