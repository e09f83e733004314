/*
 * Holds an HTML creative mapped from JSON by Gson: its markup plus optional display time, click
 * destination, trackers, orientation and size.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Only markup is non-null, defaulting to an empty string; every other property defaults to null.
 */
data class FlatHtmlCreative(
    @SerializedName("markup") val markup: String = "",
    @SerializedName("displayDurationSeconds") val displayDurationSeconds: Int? = null,
    @SerializedName("clickDestination") val clickDestination: FlatClickDestination? = null,
    @SerializedName("trackers") val trackers: FlatTrackers? = null,
    @SerializedName("orientation") val orientation: String? = null,
    @SerializedName("width") val width: Int? = null,
    @SerializedName("height") val height: Int? = null,
)
