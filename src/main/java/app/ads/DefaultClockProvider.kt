/*
 * Supplies an executor by calling ExecutorFactory.newPriorityPool(4) on every invoke; this class
 * caches nothing.
 */
package app.ads

import java.util.concurrent.ExecutorService

internal class DefaultClockProvider : () -> ExecutorService {
    override fun invoke(): ExecutorService {
        return ExecutorFactory.newPriorityPool(4)
    }

    companion object {
        @JvmField internal val instance = DefaultClockProvider()
    }
}
