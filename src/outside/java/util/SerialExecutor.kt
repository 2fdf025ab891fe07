/*
 * Queues submitted tasks and hands them one by one, in submission order, to a wrapped executor.
 * execute wraps each task (TaskRunnable in mode 0, ExecutorTask in mode 1) together with this
 * executor, and starts dispatching only when no task is active. scheduleNext polls the next
 * wrapper, records it in active and passes it on. All queue and active access happens under lock.
 */
package util

import java.util.ArrayDeque
import java.util.concurrent.Executor

import runnables.ExecutorTask
import ads.tasks.TaskRunnable

class SerialExecutor : Executor {
    /**
     * The wrapper handed to the delegate most recently; null means the next submission starts
     * dispatching at once.
     */
    @JvmField
    var active: Runnable? = null

    /**
     * 0 when built with a NativeAdapter and 1 otherwise; it selects the wrapper type and the
     * dispatch path.
     */
    @JvmField
    val mode: Int

    @JvmField
    val lock: Any

    @JvmField
    val tasks: ArrayDeque<Runnable>

    @JvmField
    val executor: Executor

    constructor(executor: Executor) {
        mode = 1
        this.executor = executor
        tasks = ArrayDeque()
        lock = Any()
    }

    constructor(executor: NativeAdapter) {
        mode = 0
        lock = Any()
        tasks = ArrayDeque()
        this.executor = executor
    }

    private fun enqueue(runnable: Runnable) {
        synchronized(lock) {
            tasks.add(TaskRunnable(17, this, runnable))
            if (active == null) {
                scheduleNext()
            }
        }
    }

    private fun runNext() {
        synchronized(lock) {
            // poll returns null on an empty queue, which resets active so the next execute
            // dispatches right away.
            val runnable = tasks.poll()
            this.active = runnable
            if (runnable != null) {
                (executor as NativeAdapter).execute(runnable)
            }
        }
    }

    fun scheduleNext() {
        when (mode) {
            0 -> {
                runNext()
            }
            else -> {
                synchronized(lock) {
                    val next = tasks.poll()
                    active = next
                    if (next != null) {
                        executor.execute(next)
                    }
                }
            }
        }
    }

    override fun execute(runnable: Runnable) {
        when (mode) {
            0 -> {
                enqueue(runnable)
            }
            else -> {
                synchronized(lock) {
                    tasks.offer(ExecutorTask(25, runnable, this))
                    if (active == null) {
                        scheduleNext()
                    }
                }
            }
        }
    }
}
