/*
 * Reports device facts: screen metrics given in portrait terms, features from the injected
 * SystemFeature list, and a fixed set of hardware capabilities. The Context comes from a Provider
 * and is fetched again on each use.
 */
package app.environment

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import com.ixtenix.felis.core.info.systemfeature.SystemFeature
import javax.inject.Provider

class DeviceInfo(
    val context: Provider<Context>,
    val systemFeatureList: List<SystemFeature>
) {
    companion object {
        val model: String
            get() = Build.MODEL
    }

    /**
     * Captured on first access and not updated on rotation; getCurrentScreenInfo gives fresh
     * values.
     */
    val screenInfo: ScreenInfo by lazy { getCurrentScreenInfo() }

    // Reports width and height as seen in portrait orientation
    fun getCurrentScreenInfo(): ScreenInfo {
        val ctx = context.get()

        val displayMetrics = ctx.resources.displayMetrics
        val configuration = ctx.resources.configuration

        // The mask keeps only the screen-size class bits of screenLayout.
        val screenSize = configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
        // Portrait keeps width and height. Any other orientation, undefined included, swaps them,
        // so a 2400x1080 landscape display gives 1080, 2400.
        return if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            ScreenInfo(
                displayMetrics.widthPixels,
                displayMetrics.heightPixels,
                screenSize,
                displayMetrics.densityDpi,
                displayMetrics.xdpi.toInt()
            )
        } else {
            ScreenInfo(
                displayMetrics.heightPixels,
                displayMetrics.widthPixels,
                screenSize,
                displayMetrics.densityDpi,
                displayMetrics.xdpi.toInt()
            )
        }
    }

    /**
     * Throws IllegalArgumentException naming the id when the list has no such feature.
     */
    fun feature(id: String): SystemFeature =
        requireNotNull(findSystemFeature(id)) { "Unknown system feature: $id" }

    private fun findSystemFeature(id: String): SystemFeature? {
        // With duplicate ids, the first match wins.
        return systemFeatureList.find { it.id == id }
    }

    fun hasFeature(featureName: String): Boolean {
        // Only "vibrate" uses the injected list, and it is false when absent; the other names
        // query PackageManager, and unknown names give false.
        return when (featureName) {
            "accelerometer" -> context.get().packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER)
            "gyroscope" -> context.get().packageManager.hasSystemFeature(PackageManager.FEATURE_SENSOR_GYROSCOPE)
            "camera" -> context.get().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
            "microphone" -> context.get().packageManager.hasSystemFeature(PackageManager.FEATURE_MICROPHONE)
            "vibrate" -> findSystemFeature("vibrate")?.isSupported() ?: false
            else -> false
        }
    }
}
