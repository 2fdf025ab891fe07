package app.support

import android.app.Activity
import android.content.Intent
import com.ixtenix.felis.errorreporting.FelisErrorReporting

abstract class SupportUtils {
    companion object {

        /**
         * True once the activity is finishing, when a quit request has nothing left to do.
         */
        @JvmStatic
        fun isAppQuit(activity: Activity): Boolean = activity.isFinishing

        /**
         * No support screen in this build is started for a result, so no result is its.
         */
        @JvmStatic
        fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        }

        /**
         * Logs a "StartingFlow" breadcrumb with the provided message.
         */
        @JvmStatic
        fun logStartingFlow(message: String) {
            FelisErrorReporting.reportBreadcrumb("StartingFlow", message)
        }
    }
}
