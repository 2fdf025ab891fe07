package app.ads

import java.io.IOException

/** Errors of the ads' network connection. */
abstract class ConnectionError {

    /** A connection that failed or could not be opened (NullConnectionException). */
    open class SdkException(message: String, cause: Throwable? = null) : IOException(message, cause)
}
