package app.ads

import java.util.concurrent.ExecutorService
import java.util.concurrent.PriorityBlockingQueue
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * Factory for building executors.
 */
object ExecutorFactory {

    /**
     * Scheduled executor for delayed / recurring tasks; core threads are started right away.
     */
    fun newScheduledPool(
        corePoolSize: Int = 2,
        threadPrefix: String = "CBAsync-",
    ): ScheduledExecutorService {
        val pool = ScheduledThreadPoolExecutor(corePoolSize, PriorityThreadFactory(threadPrefix))
        // All core threads start now, so early tasks never wait for thread creation.
        pool.prestartAllCoreThreads()
        return pool
    }

    /**
     * Fixed-size executor whose queued tasks are taken in priority order
     * from a [java.util.concurrent.PriorityBlockingQueue].
     */
    fun newPriorityPool(
        corePoolSize: Int,
        keepAliveTime: Long = 10L,
        timeUnit: TimeUnit = TimeUnit.SECONDS,
    ): ExecutorService {
        // Queued tasks must be mutually Comparable. Because the queue is unbounded, the pool never
        // grows beyond corePoolSize.
        val queue = PriorityBlockingQueue<Runnable>()
        // Core and maximum sizes are equal and core threads do not time out by default, so
        // keepAliveTime has no effect.
        val pool = ThreadPoolExecutor(
            corePoolSize,
            corePoolSize,
            keepAliveTime,
            timeUnit,
            queue,
        )
        pool.prestartAllCoreThreads()
        return pool
    }

}
