package app.environment

import android.content.pm.PackageManager
import util.getPackageInfoCompat

class ActivityBuildNameLookup(private val owner: AppEnvironment, private val packageName: String) {
    suspend operator fun invoke(): String? {
        val activities = owner.context.packageManager.getPackageInfoCompat(
            packageName,
            PackageManager.GET_ACTIVITIES
        ).activities

        // Uses the first activity with the prefix, so com.ixtenix.identify.build.Foo yields Foo;
        // no activities gives null.
        return activities?.find { it.name.startsWith("com.ixtenix.identify.build.") }?.name?.let {
            it.replace("com.ixtenix.identify.build.", "")
        }
    }
}
