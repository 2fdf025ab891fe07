/*
 * An exception that carries an integer code along with its message.
 */
package app.error

class CodedException(val code: Int, message: String) : Exception(message)
