package app.ads

import util.lazyUnsafe as createUnsafeLazy

/**
 * Response from network that wraps successfully loaded content or error.
 */
data class NetworkResponse(
    /** True if the request has been successful. */
    val isSuccessful: Boolean,

    /** HTTP status code. */
    val statusCode: Int,

    /** Loaded data payload or null. */
    val bytes: ByteArray? = null,

    /** Set if the request failed. */
    val error: Throwable? = null,

    /** Response charset or null if it is not provided. */
    val charset: String? = null
) {
    /**
     * Built once, on first access, from this response. As a data class, bytes compare by array
     * reference, not content.
     */
    private val summary by createUnsafeLazy { ResponseSummary(this) }
}
