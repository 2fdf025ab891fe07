package performance

import android.util.Log
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * Measures named traces: [startTrace] and [stopTrace] pair up by id, so traces of the same name
 * may overlap. Each finished trace logs its duration.
 */
class PerformanceTrackerImpl : PerformanceTracker {
    val traceCounter = AtomicInteger()
    val activeTraces = ConcurrentHashMap<String, Long>()

    fun startTrace(id: String, name: String) {
        activeTraces[id] = System.nanoTime()
    }

    fun stopTrace(id: String, name: String) {
        val start = activeTraces.remove(id) ?: return
        val millis = (System.nanoTime() - start) / 1_000_000
        Log.d("PerformanceTracker", "$name took $millis ms")
    }

    override fun trace(name: String, block: () -> Unit) {
        val id = name + "#" + traceCounter.getAndIncrement()
        startTrace(id, name)
        try {
            block()
        } finally {
            stopTrace(id, name)
        }
    }
}
