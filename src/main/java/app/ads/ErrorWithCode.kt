package app.ads

/**
 * Base exception with error code.
 *
 * @property errorCode Optional error code
 * @param message Error message
 */
abstract class ErrorWithCode(
    message: String,
    val errorCode: Int?,
) : Exception(message)
