/*
 * Describes one video creative as Gson reads it, each property tied to its JSON key by
 * SerializedName, covering media renditions, timing, click and companion data, trackers and
 * verifications.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so a key missing from the JSON yields an empty list, zero duration
 * or null.
 */
data class FlatVideoCreative(
    @SerializedName("media")
    val media: List<FlatMediaRendition> = emptyList(),
    @SerializedName("durationSeconds")
    val durationSeconds: Double = 0.0,
    @SerializedName("skipOffsetSeconds")
    val skipOffsetSeconds: Int? = null,
    @SerializedName("clickDestination")
    val clickDestination: FlatClickDestination? = null,
    @SerializedName("companion")
    val companion: FlatCompanion? = null,
    @SerializedName("chrome")
    val chrome: FlatChromeHints? = null,
    @SerializedName("trackers")
    val trackers: FlatTrackers? = null,
    @SerializedName("privacyUrl")
    val privacyUrl: String? = null,
    @SerializedName("orientation")
    val orientation: String? = null,
    @SerializedName("adVerifications")
    val adVerifications: List<FlatAdVerification> = emptyList(),
)
