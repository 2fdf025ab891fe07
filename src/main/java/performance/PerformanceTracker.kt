package performance

interface PerformanceTracker {
    fun trace(name: String, block: () -> Unit)
}
