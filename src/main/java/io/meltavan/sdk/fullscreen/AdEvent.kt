/*
 * Turns a JSON event object into an immutable AdEvent holding a version, id, type, name and
 * payload map. parse rejects objects without a name and fills the other fields with defaults.
 */
package io.meltavan.sdk.fullscreen

import org.json.JSONException
import org.json.JSONObject
import unnamed.JsonMaps

/** An event parsed from a JSON object; [parse] returns null when `name` is missing or empty. */
class AdEvent private constructor(
    val v: Int,
    val id: String,
    val type: String,
    val name: String,
    val payload: Map<String, Any?>,
) {
    /** The ad's click-through destination. */
    data class ClickDestination(
        val kind: String,
        val url: String,
        val appStoreTrackId: String? = null,
        val playStorePackageId: String? = null,
    ) {
        companion object
    }

    companion object {
        @Throws(JSONException::class)
        @JvmStatic
        fun fromJson(obj: JSONObject): AdEvent? {
            val name = obj.optString("name")
            if (name.isEmpty()) return null
            // Missing fields default to version 1 and to an empty id and type. A missing or
            // non-object payload becomes an empty map.
            return AdEvent(
                v = obj.optInt("v", 1),
                id = obj.optString("id", ""),
                type = obj.optString("type", ""),
                name = name,
                payload = obj.optJSONObject("payload")?.let { JsonMaps.toMap(it) } ?: emptyMap(),
            )
        }
    }
}
