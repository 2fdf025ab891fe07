package ads.supersonic

import com.ironsource.mediationsdk.logger.IronSourceError
import errors.AdError2

/**
 * Maps ironSource errors to the inventory's codes: load errors (7 is no fill) and show errors.
 */
object IronSourceErrorMapper {
    // Unlisted codes give 9. The numeric code is kept as a string, and a null message becomes
    // "No error message".
    @JvmStatic
    fun mapIronSourceError(presentationError: IronSourceError): AdError2 =
        AdError2(
            when (presentationError.errorCode) {
                606, 600, 604, 605, 608, 615, 621, 619, 1062, 1158, 1035, 1052, 1061,
                1050, 1037, 1058, 1026, 1024, 1030, 1031, 1055, 1053, 1060, 1027, 510,
                -> 7

                1025, 609,
                -> 6

                520,
                -> 4

                508, 607, 1041, 1040, 1032,
                -> 1

                else -> 9
            },
            presentationError.errorMessage ?: "No error message",
            presentationError.errorCode.toString(),
            null,
        )

    // Unlisted codes give 4, and a null message becomes "No error message".
    @JvmStatic
    fun mapIronSourceLoadError(error: IronSourceError): AdError2 =
        AdError2(
            when (error.errorCode) {
                509, 1036, 1022, 1023,
                -> 1

                1057, 524, 525, 526,
                -> 2

                1039, 1038,
                -> 3

                else -> 4
            },
            error.errorMessage ?: "No error message",
        )
}
