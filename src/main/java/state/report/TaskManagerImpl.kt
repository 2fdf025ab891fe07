package state.report

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Runs each registered start-up task once in the background and keeps its result by name; a
 * failing task keeps its exception as the result.
 */
class TaskManagerImpl(private val scope: CoroutineScope) : TaskManager {
    val tasks = ConcurrentHashMap<String, Deferred<Any?>>()

    override fun register(name: String, task: () -> Any?) {
        tasks.computeIfAbsent(name) {
            scope.async {
                runCatching(task).onFailure { Log.w("TaskManager", "$name failed", it) }.getOrElse { it }
            }
        }
    }
}
