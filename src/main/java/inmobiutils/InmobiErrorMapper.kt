package inmobiutils

import com.inmobi.ads.InMobiAdRequestStatus
import errors.AdError2

/**
 * Maps an InMobi request status to the inventory's codes: no fill is 7, anything else 9.
 */
object InmobiErrorMapper {
    fun toAdError(status: InMobiAdRequestStatus): AdError2 =
        AdError2(if (status.statusCode == InMobiAdRequestStatus.StatusCode.NO_FILL) 7 else 9, status.message, status.statusCode.name)
}
