/*
 * Decides from a streamed JSON report whether to drop it, reading only the top-level "app" and
 * "exceptions" members and skipping everything else. The app's releaseStage is checked against the
 * configured stages, and each exception's errorClass is checked with NativeInterface. The method
 * returns true as soon as either check fails and false once both sections are handled or the
 * object ends. It consumes the reader as it goes, so on return the reader is left partway through
 * the document.
 */
package bugsnag.breadcrumb

import android.util.JsonReader
import android.util.JsonToken
import com.bugsnag.android.Logger
import com.bugsnag.android.NativeInterface

/**
 * When NativeInterface reports no enabled stages (null), the default becomes an empty set, which
 * turns release-stage filtering off.
 */
class NativeReportFilter(
    private val logger: Logger,
    private val releaseStages: Collection<String> = NativeInterface.getEnabledReleaseStages() ?: emptySet()
) {

    /**
     * Precondition: the reader must be positioned just before the report's opening brace, because
     * beginObject is called first.
     */
    fun shouldDiscard(reader: JsonReader): Boolean {
        var parsingApp = true
        var parsingExceptions = true

        reader.beginObject()
        // The loop stops once both sections are done, so later keys are never read and the outer
        // object is never closed.
        while (reader.hasNext() && (parsingApp || parsingExceptions)) {
            when (reader.nextName()) {
                "app" -> {
                    if (releaseStages.isEmpty()) {
                        // An empty collection means no release stage filtering, so the app section is skipped.
                        reader.skipValue()
                    } else {
                        reader.beginObject()
                        // If the app object has no releaseStage field, this loop ends without
                        // returning and the report is kept.
                        while (reader.peek() != JsonToken.END_OBJECT) {
                            when (reader.nextName()) {
                                "releaseStage" -> {
                                    val releaseStage = reader.nextString()
                                    // For example, with stages {"production"} a releaseStage of
                                    // "development" discards the report, while "production" lets
                                    // parsing continue.
                                    if (releaseStage !in releaseStages) {
                                        // Shortcut: discard this report before reading any additional data.
                                        return true
                                    }
                                }
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                    }
                    // Cleared in both branches, so a skipped app section counts as done.
                    parsingApp = false
                }
                "exceptions" -> {
                    reader.beginArray()
                    // Each exception object is scanned in order, and the first errorClass that
                    // NativeInterface flags ends the method.
                    while (reader.peek() != JsonToken.END_ARRAY) {
                        reader.beginObject()
                        while (reader.peek() != JsonToken.END_OBJECT) {
                            when (reader.nextName()) {
                                "errorClass" -> {
                                    val errorClass = reader.nextString()
                                    if (NativeInterface.isDiscardErrorClass(errorClass)) {
                                        logger.d("Discarding native report due to errorClass")
                                        // Shortcut: do not read any additional data.
                                        return true
                                    }
                                }
                                else -> reader.skipValue()
                            }
                        }
                        reader.endObject()
                    }
                    reader.endArray()
                    parsingExceptions = false
                }
                else -> reader.skipValue()
            }
        }

        return false
    }
}
