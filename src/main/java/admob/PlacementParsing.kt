package admob

import com.google.gson.Gson

/**
 * Reads an adapter's placement or payload map into its data class, by the map's keys.
 */
inline fun <reified T> Map<*, *>.parseCreateAs(): T =
    Gson().let { it.fromJson(it.toJsonTree(this), T::class.java) }
