package app.common

import android.content.Context
import java.util.concurrent.atomic.AtomicBoolean

/**
 * State that lives as long as the app's process.
 */
object ProcessState {
    internal val splashShown = AtomicBoolean(false)
}

/**
 * False on the first call in this process, true on every later one: the first call marks the
 * splash as shown.
 */
fun ProcessState.wasShown(context: Context): Boolean = splashShown.getAndSet(true)
