package analytics

/**
 * An analytics event that reports one network request: its timing, outcome and where it went.
 */
open class AnalyticsEvent(
    val name: String,
    val category: String,
    val timestamp: Long,
    val latencyMs: Long?,
    val success: Boolean,
    val statusCode: Long?,
    val url: String,
    val method: String,
    val errorMessage: String,
    val sessionId: Long?,
    val threadId: Long?,
    val tag: String,
    val isRetry: Boolean
)
