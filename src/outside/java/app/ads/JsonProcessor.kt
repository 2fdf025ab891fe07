/*
 * Holds a JSON payload and passes it to an AdViewModel for processing only when invoked.
 */
package app.ads

import org.json.JSONObject

class JsonProcessor(
    private val adSession: AdViewModel,
    private val payload: JSONObject,
) : Function0<Unit> {

    override fun invoke() {
        adSession.processPayload(payload)
    }
}
