package app.ads

import org.json.JSONArray

/** Converts a collection to a [JSONArray]. */
object JsonArrayFactory : (Collection<*>) -> JSONArray {
  override fun invoke(collection: Collection<*>): JSONArray {
    // Each element is wrapped by JSONArray, and an empty collection yields an empty array.
    return JSONArray(collection)
  }
}
