/*
 * Presents a DispatcherWrapper as a ThreadPoolExecutor, so code that needs that concrete type
 * hands its work to the wrapper. execute, submit, invokeAll and invokeAny all pass straight to the
 * delegate, so the single-thread pool given to the superclass gets no tasks through them. The
 * lifecycle methods describe a pool that is never shut down or terminated.
 */
package executor

import dispatch.DispatcherWrapper
import java.util.concurrent.Callable
import java.util.concurrent.Future
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

internal class DelegatingExecutor(
    private val delegate: DispatcherWrapper,
) : ThreadPoolExecutor(
    1,
    1,
    0L,
    TimeUnit.MILLISECONDS,
    LinkedBlockingQueue(),
) {
    override fun execute(command: Runnable?) {
        delegate.execute(command)
    }

    /**
     * These hooks throw because they run only around tasks on the superclass's own worker threads,
     * and the overrides here route every task elsewhere.
     */
    override fun afterExecute(r: Runnable?, t: Throwable?) {
        throw IllegalStateException("afterExecute() should not be called")
    }

    /**
     * Returns false at once without waiting, which matches isTerminated.
     */
    override fun awaitTermination(timeout: Long, unit: TimeUnit?): Boolean = false

    override fun beforeExecute(t: Thread?, r: Runnable?) {
        throw IllegalStateException("beforeExecute() should not be called")
    }

    override fun <T : Any?> invokeAll(tasks: MutableCollection<out Callable<T>>): MutableList<Future<T>> =
        delegate.invokeAll(tasks)

    override fun <T : Any?> invokeAll(
        tasks: MutableCollection<out Callable<T>>,
        timeout: Long,
        unit: TimeUnit
    ): MutableList<Future<T>> = delegate.invokeAll(tasks, timeout, unit)

    override fun <T : Any?> invokeAny(tasks: MutableCollection<out Callable<T>>): T =
        delegate.invokeAny(tasks)

    override fun <T : Any?> invokeAny(
        tasks: MutableCollection<out Callable<T>>,
        timeout: Long,
        unit: TimeUnit
    ): T = delegate.invokeAny(tasks, timeout, unit)

    override fun isShutdown(): Boolean = false

    override fun isTerminated(): Boolean = false

    /**
     * Does nothing, and shutdownNow returns an empty list, because the delegate owns the real
     * execution.
     */
    override fun shutdown() {
    }

    override fun shutdownNow(): MutableList<Runnable> = mutableListOf()

    override fun <T : Any?> submit(task: Callable<T>): Future<T> = delegate.submit(task)

    override fun <T : Any?> submit(task: Runnable, result: T): Future<T> = delegate.submit(task, result)

    override fun submit(task: Runnable): Future<*> = delegate.submit(task)
}
