/*
 * Supplies the running device's Android API level as a callable.
 */
package app.ads

import android.os.Build

object SdkIntProvider : () -> Int {
    override fun invoke(): Int = Build.VERSION.SDK_INT
}
