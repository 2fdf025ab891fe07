/*
 * Load failure that carries a message and a numeric error code through ErrorWithCode.
 */
package app.ads

class LoadException(message: String, errorCode: Int) : ErrorWithCode(message, errorCode)
