/*
 * Resolves LocalLifecycleOwner once, when the top-level property is initialised. Any failure in
 * the reflective lookup falls back to a local whose default throws, so reading it without a
 * provider fails at runtime.
 */
package compose.lifecycle

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

// Reuses the composition local of compose-ui when it exists and is not deprecated.
val LocalLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> = runCatching {
    val classLoader = LifecycleOwner::class.java.classLoader!!
    val getLocalLifecycleOwnerMethod = classLoader
        .loadClass("androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
        .getMethod("getLocalLifecycleOwner")
    if (getLocalLifecycleOwnerMethod.annotations.any { it is Deprecated }) {
        null
    } else {
        // The getter is static, so it is invoked with a null receiver. The as? cast yields null
        // for another type, which also leads to the fallback.
        getLocalLifecycleOwnerMethod.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
    }
}.getOrNull() ?: staticCompositionLocalOf<LifecycleOwner> { error("LocalLifecycleOwner is not provided") }
