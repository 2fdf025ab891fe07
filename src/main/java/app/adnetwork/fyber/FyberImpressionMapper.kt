/*
 * Turns an Inneractive ImpressionData into a string map for an impression event. Entries whose
 * value is null are dropped, so a missing pricing object removes both price keys.
 */
package app.adnetwork.fyber

import app.ads.model2.CreativeApi
import com.fyber.inneractive.sdk.external.ImpressionData
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

object FyberImpressionMapper {

    val network = CreativeApi(
        "Fyber",
        setOf(5),
        setOf(
            2, 5, 3, 6, 7, 8, 11, 12
        ),
    )

    fun toImpressionParams(data: ImpressionData) = mapOf(
        "type" to "impression_event",
        "price" to data.pricing?.let {
            // A zero value is written out directly because the "#" pattern would print 0.0 as "0".
            if (it.value == 0.0) {
                "0.0"
            } else {
                // English symbols keep the decimal separator a dot. At most ten fraction digits
                // are kept and trailing zeros are dropped, so 1.50 becomes "1.5".
                DecimalFormat("#.##########", DecimalFormatSymbols(Locale.ENGLISH)).apply {
                    roundingMode = RoundingMode.HALF_DOWN
                }.format(it.value)
            }
        },
        "priceCurrency" to data.pricing?.currency,
        "revenuePartner" to data.demandSource,
        "pricePrecision" to "precise",
    ).mapNotNull {
        // The map is rebuilt with non-null values only.
        if (it.value == null) {
            null
        } else {
            it.key to it.value
        }
    }.toMap()
}
