package orientation

import android.app.Activity
import util.ProviderUtils

object OrientationUtils {
    /**
     * The screenOrientation the manifest declares for this activity's class.
     */
    @JvmStatic
    fun getDefaultOrientation(activity: Activity): Int? {
        val packageManager = activity.getPackageManager()
        val packageName = activity.getPackageName()
        val activities = ProviderUtils.getPackageInfo(
            packageManager,
            packageName,
            1 /* GET_ACTIVITIES */
        ).activities
        val javaClass = activity.javaClass
        val className = javaClass.getName()
        if (activities != null) {
            for (activityInfo in activities) {
                // Matching targetActivity also lets an activity-alias entry that points at
                // this class supply the orientation. The first match in manifest order wins.
                if (activityInfo.name == className || activityInfo.targetActivity == className) {
                    return activityInfo.screenOrientation
                }
            }
        }
        // Null when the package lists no activities or none matches this class.
        return null
    }
}
