/*
 * Each field maps to the same-named JSON key; url defaults to an empty string and every other
 * property defaults to null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class FlatMediaRendition(
    @SerializedName("url")
    val url: String = "",
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null,
    @SerializedName("bitrateKbps")
    val bitrateKbps: Int? = null,
    @SerializedName("fps")
    val fps: Int? = null,
    @SerializedName("codec")
    val codec: String? = null,
)
