package app.json

import com.google.gson.Gson

/**
 * Turns objects into JSON and back.
 */
class JsonParser(private val gson: Gson) {
    fun <T> toJson(type: Class<T>, value: T): String = gson.toJson(value, type)

    fun <T> fromJson(type: Class<T>, json: String): T? = gson.fromJson(json, type)
}
