package app.ads

/**
 * Thrown when VAST wrapper depth exceeds maximum.
 *
 * @param errorCode Error code, 302 by default
 */
class WrapperDepthExceededException(
    errorCode: Int? = 302,
) : ErrorWithCode("Maximum wrapper depth exceeded.", errorCode)
