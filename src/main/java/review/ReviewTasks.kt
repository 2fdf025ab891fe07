package review

import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.Future

object ReviewTasks {
    // Review requests wait on Play tasks, which must not happen on the main thread.
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()

    @JvmStatic
    fun <T> run(request: Callable<T>): Future<T> = executor.submit(request)
}
