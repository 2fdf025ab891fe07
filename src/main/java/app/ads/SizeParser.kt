package app.ads

import ads.config.Size
import org.json.JSONException
import org.json.JSONObject

/** Creates size instance from JSON object. */
object SizeParser {
    @Throws(JSONException::class)
    fun parse(`object`: JSONObject?): Size? {
        // Null input gives null; a missing or non-integer "w" or "h" throws JSONException.
        return `object`?.run { Size(getInt("w"), getInt("h")) }
    }
}
