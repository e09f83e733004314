/*
 * Converts between org.json values and Kotlin maps and lists, nested values included; a
 * JSONObject.NULL entry becomes null and back.
 */
package io.bidmachine.util

import org.json.JSONArray
import org.json.JSONObject

object PrefUtils {

    @JvmStatic
    fun toMap(json: JSONObject): Map<String, Any?> =
        json.keys().asSequence().associateWith { VersionInfo.unwrapJson(json.opt(it)) }

    @JvmStatic
    fun toList(json: JSONArray): List<Any?> =
        (0 until json.length()).map { VersionInfo.unwrapJson(json.opt(it)) }

    @JvmStatic
    fun toJsonArray(list: List<*>): JSONArray =
        JSONArray().apply { list.forEach { put(VersionInfo.wrapJson(it) ?: JSONObject.NULL) } }

    @JvmStatic
    fun toJsonObject(map: Map<*, *>): JSONObject =
        JSONObject().apply { map.forEach { (key, value) -> put(key.toString(), VersionInfo.wrapJson(value) ?: JSONObject.NULL) } }
}
