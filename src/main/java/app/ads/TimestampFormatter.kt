package app.ads

import app.util.DateFormats
import java.time.Instant
import java.time.ZoneId

/**
 * Formats the context's timestamp in the system time zone
 */
internal val timestampFormatter: (MacroContext) -> String = { context ->
    Instant.ofEpochMilli(context.currentTimeMs).atZone(ZoneId.systemDefault()).format(DateFormats.timestamp())
}
