/*
 * Converts between org.json values and plain Kotlin maps and lists, for the player bridge's
 * payloads: objects become maps, arrays lists, JSONObject.NULL null.
 */
package unnamed

import org.json.JSONArray
import org.json.JSONObject

object JsonMaps {
    @JvmStatic
    fun toMap(json: JSONObject): Map<String, Any?> {
        val map = LinkedHashMap<String, Any?>()
        for (key in json.keys()) map[key] = fromJson(json.opt(key))
        return map
    }

    @JvmStatic
    fun toJson(map: Map<*, *>): JSONObject {
        val json = JSONObject()
        for ((key, value) in map) json.put(key.toString(), toJsonValue(value))
        return json
    }

    private fun fromJson(value: Any?): Any? = when (value) {
        JSONObject.NULL, null -> null
        is JSONObject -> toMap(value)
        is JSONArray -> (0 until value.length()).map { fromJson(value.opt(it)) }
        else -> value
    }

    private fun toJsonValue(value: Any?): Any? = when (value) {
        null -> JSONObject.NULL
        is Map<*, *> -> toJson(value)
        is Iterable<*> -> JSONArray().also { array -> value.forEach { array.put(toJsonValue(it)) } }
        else -> value
    }
}
