package audio.focus

import com.google.android.gms.ads.VersionInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * Helpers of the AdMob custom events: the versions they report and their server parameters.
 */
object AudioFocusHolder {

    /** "9.4.0" gives 9, 4, 0; a missing or non-numeric part counts as 0. */
    fun toVersionInfo(version: String): VersionInfo {
        val parts = version.split('.').map { it.toIntOrNull() ?: 0 }
        return VersionInfo(parts.getOrElse(0) { 0 }, parts.getOrElse(1) { 0 }, parts.getOrElse(2) { 0 })
    }

    /** The JSON object of a custom event's server parameter, its values as text; empty when missing or not JSON. */
    fun parseParameters(parameter: String?): Map<String, String> = try {
        val json = JSONObject(parameter ?: "{}")
        json.keys().asSequence().associateWith { json.get(it).toString() }
    } catch (e: JSONException) {
        emptyMap()
    }
}
