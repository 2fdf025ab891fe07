package app.util

import java.time.format.DateTimeFormatter

/** The date formats of the ad macros. */
object DateFormats {
    /** ISO 8601 with the zone offset, as the VAST [TIMESTAMP] macro takes it. */
    fun timestamp(): DateTimeFormatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
}
