package ad.request

import android.app.Activity

/**
 * Loads the ad unit with its current settings
 */
class InitCoroutine(
    private val controller: AdUnitLoader,
    private val activity: Activity
) {
    /**
     * settings is read at call time, so the load uses the current value.
     */
    suspend operator fun invoke() {
        controller.load(activity, controller.settings)
    }
}
