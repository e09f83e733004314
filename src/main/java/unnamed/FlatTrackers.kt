/*
 * Holds the tracking URL lists for each ad playback event, with each property bound by Gson to the
 * JSON key of the same name. Every list defaults to empty, so an instance can be built with only
 * the events that have URLs.
 */
package unnamed

import com.google.gson.annotations.SerializedName

/**
 * The thirteen lists run from impression and click through start, the quartiles and complete to
 * skip, mute, pause, resume and error.
 */
data class FlatTrackers(
    @SerializedName("impression") val impression: List<String> = emptyList(),
    @SerializedName("clickTracking") val clickTracking: List<String> = emptyList(),
    @SerializedName("start") val start: List<String> = emptyList(),
    @SerializedName("firstQuartile") val firstQuartile: List<String> = emptyList(),
    @SerializedName("midpoint") val midpoint: List<String> = emptyList(),
    @SerializedName("thirdQuartile") val thirdQuartile: List<String> = emptyList(),
    @SerializedName("complete") val complete: List<String> = emptyList(),
    @SerializedName("skip") val skip: List<String> = emptyList(),
    @SerializedName("mute") val mute: List<String> = emptyList(),
    @SerializedName("unmute") val unmute: List<String> = emptyList(),
    @SerializedName("pause") val pause: List<String> = emptyList(),
    @SerializedName("resume") val resume: List<String> = emptyList(),
    @SerializedName("error") val error: List<String> = emptyList()
)
