/*
 * Gson model for a companion creative; each field is bound to the JSON key of the same name, with
 * constructor defaults of HTML type, zero size and empty tracker lists.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class FlatCompanion(
    @SerializedName("type") val type: String = "html",
    @SerializedName("markup") val markup: String? = null,
    @SerializedName("width") val width: Int = 0,
    @SerializedName("height") val height: Int = 0,
    @SerializedName("clickDestination") val clickDestination: FlatClickDestination? = null,
    @SerializedName("clickTrackers") val clickTrackers: List<String> = emptyList(),
    @SerializedName("impressionTrackers") val impressionTrackers: List<String> = emptyList()
)
