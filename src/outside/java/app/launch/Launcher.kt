/*
 * Starts a service by looking up a LaunchHandler for the activity in a registry. launch returns
 * false when no handler is found and otherwise returns the handler's start result.
 */
package app.launch

import requests.LaunchRequest
import services.ServiceRegistry
import androidx.fragment.app.FragmentActivity

abstract class Launcher {
    companion object {
        /**
         * Held in the companion object, so every launch call shares this one registry.
         */
        private val registry = ServiceRegistry<FragmentActivity, LaunchRequest, LaunchHandler>()

        fun launch(
                packageName: String,
                serviceName: String?,
                activity: FragmentActivity,
                closedListener: ClosedListener? = null
        ): Boolean {
            // A new LaunchRequest is built on each call, and a failed lookup returns false without
            // starting anything.
            val launcher = registry.find(activity, LaunchRequest(activity, 1)) ?: return false
            return launcher.start(packageName, serviceName, activity, closedListener)
        }
    }
}
