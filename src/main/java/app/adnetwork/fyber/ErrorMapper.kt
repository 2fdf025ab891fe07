package app.adnetwork.fyber

import com.fyber.inneractive.sdk.external.InneractiveErrorCode
import errors.AdError2

/**
 * Maps a Fyber request error to the inventory's codes: no fill is 7, anything else 9.
 */
object ErrorMapper {
    fun toAdError(error: InneractiveErrorCode): AdError2 =
        AdError2(if (error == InneractiveErrorCode.NO_FILL) 7 else 9, "Fyber ad request failed: $error", error.name)
}
