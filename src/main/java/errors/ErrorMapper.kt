package errors

import io.bidmachine.utils.BMError

/**
 * Maps BidMachine's errors to the inventory's codes: a load with no fill is 7, other load errors 9,
 * and a show error 4, each with the SDK's message.
 */
object ErrorMapper {
    fun mapError(error: BMError): AdError2 =
        AdError2(if (error.code == BMError.NoFill.code) 7 else 9, error.message, error.code.toString())

    fun mapShowError(error: BMError): AdError2 = AdError2(4, error.message, error.code.toString())
}
