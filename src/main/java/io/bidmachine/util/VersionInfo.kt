/*
 * Converts between org.json values and Kotlin collections through PrefUtils, and URL-decodes
 * strings that do not already parse as URLs.
 */
package io.bidmachine.util

import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLDecoder

import org.json.JSONArray
import org.json.JSONObject

object VersionInfo {

    @JvmField
    val DEFAULT_FLAG = 0

    private val HEX_ARRAY_LOWER_CASE = "0123456789abcdef".toCharArray()
    private val HEX_ARRAY_UPPER_CASE = "0123456789ABCDEF".toCharArray()

    @JvmStatic
    fun unwrapJson(obj: Any?): Any? {
        return when {
            // JSONObject.NULL is treated like Kotlin null, so callers see one null value.
            obj === null || obj == JSONObject.NULL -> null
            obj is JSONObject -> PrefUtils.toMap(obj)
            obj is JSONArray -> PrefUtils.toList(obj)
            else -> obj
        }
    }

    @JvmStatic
    fun wrapJson(obj: Any?): Any? {
        return when (obj) {
            null -> null
            is List<*> -> PrefUtils.toJsonArray(obj)
            is Map<*, *> -> PrefUtils.toJsonObject(obj)
            else -> obj
        }
    }

    @JvmStatic
    fun decode(url: String?): String? {
        // Null and empty input both give null, never an empty string.
        if (url.isNullOrEmpty()) {
            return null
        }
        // A string that already parses as a URL is returned as is
        val canBeDecoded = url.isNotEmpty() && try {
            URL(url)
            true
        } catch (ignore: Throwable) {
            null
        } == true
        return if (canBeDecoded) {
            url
        } else {
            try {
                // For example, a%20b decodes to "a b", while a malformed escape such as %zz throws
                // IllegalArgumentException and the input comes back unchanged.
                URLDecoder.decode(url, "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                url
            } catch (e: IllegalArgumentException) {
                url
            }
        }
    }

}
