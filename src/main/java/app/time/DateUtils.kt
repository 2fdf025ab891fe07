/*
 * Formats a Long of epoch milliseconds as a medium date-and-time string through one lazily created
 * DateFormat.
 */
package app.time

import java.text.DateFormat

private val formatter: Lazy<DateFormat> = lazy(LazyThreadSafetyMode.NONE) {
    DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM)
}

internal fun Long.formatDate(): String {
    return formatter.value.format(this)
}
