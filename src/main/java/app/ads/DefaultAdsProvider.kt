/*
 * Returns a scheduled executor on each call by delegating to ExecutorFactory.newScheduledPool,
 * without holding the result itself.
 */
package app.ads

import java.util.concurrent.ScheduledExecutorService

object DefaultAdsProvider : () -> ScheduledExecutorService {

    operator override fun invoke(): ScheduledExecutorService {
        val executorService = ExecutorFactory.newScheduledPool()
        val scheduledExecutorService = executorService
        return scheduledExecutorService
    }
}
