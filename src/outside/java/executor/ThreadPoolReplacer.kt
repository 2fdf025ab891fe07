/*
 * Uses reflection to point the ad SDK's placement and network-load executors at the inherited
 * executor. It sets placementCreateExecutor on every AdsType constant. It then finds the
 * NetworkRegistry nested Runnable class that declares an Executor field and assigns that field
 * statically.
 */
package executor

import io.bidmachine.AdsType
import io.bidmachine.NetworkRegistry
import java.util.concurrent.Executor

internal class ThreadPoolReplacer : ConsentTargeter() {
    override fun overrideExecutors() {
        val adsTypeClass = AdsType::class.java
        val field = adsTypeClass.getDeclaredField("placementCreateExecutor")
        field.isAccessible = true
        val entries = adsTypeClass.enumConstants
        for (entry in entries) {
            // Every enum constant receives the same executor instance.
            field.set(entry, executor)
        }
        // Reading a static field makes NetworkRegistry run its static initialiser.
        NetworkRegistry.a
        val classes = NetworkRegistry::class.java.declaredClasses
        // Takes the first nested class that is a Runnable and declares an Executor-typed field. If
        // none matches, the override fails with IllegalStateException.
        val taskClass = classes.asIterable().firstOrNull {
            Runnable::class.java.isAssignableFrom(it) && it.declaredFields.any {
                Executor::class.java.isAssignableFrom(it.type)
            }
        } ?: throw IllegalStateException("NetworkLoadTask not found")
        val field2 = taskClass.declaredFields.first {
            Executor::class.java.isAssignableFrom(it.type)
        }
        field2.isAccessible = true
        // A null target means the field is set as a static field.
        field2.set(null, executor)
    }
}
