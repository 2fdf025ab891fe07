package app.ads

/**
 * Error used when no connection object was returned.
 */
class NullConnectionException(message: String, cause: Throwable? = null) : ConnectionError.SdkException(message, cause) {
    /**
     * One shared instance, so its stack trace is from class initialization, not the failure site.
     */
    companion object {
        @JvmField
        val NULL_CONNECTION = NullConnectionException("Returned connection is null")
    }
}
