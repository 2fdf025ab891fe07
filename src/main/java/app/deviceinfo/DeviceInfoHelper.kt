package app.deviceinfo

import android.os.Build
import app.environment.DeviceInfo

internal object DeviceInfoHelper {

    /** Appends the step number, or a last step marker, to [message]. */
    internal fun addStep(message: String, step: Int, isLastStep: Boolean): String =
        if (isLastStep) "$message (last step)" else "$message (step $step)"

    /** Returns the manufacturer, the model and the OS release, separated by `|`. */
    internal fun getDeviceInfo(): String {
        val deviceInfo = DeviceInfo
        val manufacturer = Build.MANUFACTURER
        val model = deviceInfo.model
        val release = Build.VERSION.RELEASE
        // Fields are joined as they are, so a `|` inside any field looks the same as a separator.
        return "$manufacturer|$model|OS $release"
    }
}
