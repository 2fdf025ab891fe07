package app.deviceinfo

import android.os.Build
import core.ComponentRegistry
import device.DeviceComponent

internal object DeviceInfoHelper {

    /** Appends the step number, or a last step marker, to [message]. */
    internal fun addStep(message: String, step: Int, isLastStep: Boolean): String =
        if (isLastStep) "$message (last step)" else "$message (step $step)"

    /** Returns the manufacturer, the model and the OS release, separated by `|`. */
    internal fun getDeviceInfo(): String {
        // The cast throws ClassCastException if the registered component is not a DeviceComponent.
        val deviceInfo = (ComponentRegistry.getComponent() as DeviceComponent).deviceInfo
        val manufacturer = Build.MANUFACTURER
        val model = deviceInfo.getModel()
        val release = Build.VERSION.RELEASE
        // Fields are joined as they are, so a `|` inside any field looks the same as a separator.
        return "$manufacturer|$model|OS $release"
    }
}
