package activitystate

import android.app.Activity
import com.ixtenix.felis.MainActivity

/**
 * Gives the game its own orientation back when a native screen that forced one closes.
 */
fun restoreActivityState(activity: Activity) {
    (activity as? MainActivity)?.resetOrientation()
}
