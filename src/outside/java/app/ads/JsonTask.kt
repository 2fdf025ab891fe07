package app.ads

import org.json.JSONObject

/** Processes the JSON object for its owner. */
internal class JsonTask(
    private val owner: AdViewModel,
    private val json: JSONObject
) : () -> Unit {
    override fun invoke() {
        // Each call processes the same captured owner and JSON again.
        processJson(owner, json)
    }
}
