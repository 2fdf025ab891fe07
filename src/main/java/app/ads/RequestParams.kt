package app.ads

/** A load request's parameters (DefaultFactory makes a fresh one per request). */
class RequestParams {

    /** A request that failed inside the SDK, with the SDK's error code (LoadFailedException). */
    open class SdkException(message: String?, cause: Throwable?, val errorCode: Int) : Exception(message, cause)
}
