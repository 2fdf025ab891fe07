/*
 * Error with a message and an optional numeric code that defaults to 100.
 */
package app.ads

class ApiException(
        message: String,
        code: Int? = 100
) : ErrorWithCode(message, code)
