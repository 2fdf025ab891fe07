/*
 * Load-failure exception that passes message, cause and error code to its SDK base.
 */
package app.ads

class LoadFailedException(message: String?, cause: Throwable?, errorCode: Int) : RequestParams.SdkException(message, cause, errorCode)
