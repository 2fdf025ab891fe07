package app.ads

import org.json.JSONObject

/**
 * Wraps sending [json] through this sender into an action
 */
internal fun JsonSender.sendJsonAction(json: JSONObject): () -> Unit = { send(json) }
