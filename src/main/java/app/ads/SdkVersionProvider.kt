package app.ads

import android.os.Build

/**
 * Simple object that provides the current Android SDK version as an Int.
 */
internal object SdkVersionProvider : () -> Int {
    override fun invoke(): Int {
        // This reads the API level of the running device, not the compile target.
        return Build.VERSION.SDK_INT
    }
}
