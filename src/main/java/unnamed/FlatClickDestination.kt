/*
 * Click destination with serialized names for Gson; the constructor defaults are kind "web", an
 * empty url and null store entries.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class FlatClickDestination(
    @SerializedName("kind") val kind: String = "web",
    @SerializedName("url") val url: String = "",
    @SerializedName("appStore") val appStore: FlatAppStore? = null,
    @SerializedName("playStore") val playStore: FlatPlayStore? = null,
) {
    companion object
}
