package compat

import android.app.Activity
import androidx.annotation.RequiresApi

@RequiresApi(34)
object ActivityApi34 {
    /**
     * From API 34 the opened activity sets its own transition; zero animations make the switch
     * from the splash screen happen without one, as overridePendingTransition(0, 0) does below 34.
     */
    @JvmStatic
    fun configure(activity: Activity) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_OPEN, 0, 0)
    }
}
