/*
 * Callable singleton that returns the running device's Android SDK level.
 */
package app.ads

import android.os.Build

object SdkVersionGetter : () -> Int {
    override fun invoke(): Int = Build.VERSION.SDK_INT
}
