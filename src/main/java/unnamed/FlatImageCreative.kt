/*
 * Holds one image ad creative, with each property read from the JSON key of the same name by Gson.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin adds a no-argument constructor, so Gson applies
 * these defaults when a key is absent.
 */
data class FlatImageCreative(
    @SerializedName("url")
    val url: String = "",
    @SerializedName("displayDurationSeconds")
    val displayDurationSeconds: Int? = null,
    @SerializedName("clickDestination")
    val clickDestination: FlatClickDestination? = null,
    @SerializedName("trackers")
    val trackers: FlatTrackers? = null,
    @SerializedName("privacyUrl")
    val privacyUrl: String? = null,
    @SerializedName("orientation")
    val orientation: String? = null,
)
