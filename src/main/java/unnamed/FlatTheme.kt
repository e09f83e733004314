/*
 * Gson-mapped holder for an optional url field read from JSON.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class FlatTheme(@SerializedName("url") val url: String? = null)
