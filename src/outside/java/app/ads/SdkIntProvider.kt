/*
 * Returns the device's Android API level, as Any?, on each invocation.
 */
package app.ads

import android.os.Build

internal object SdkIntProvider : Function0<Any?> {
    override fun invoke(): Any? {
        return Build.VERSION.SDK_INT
    }
}
