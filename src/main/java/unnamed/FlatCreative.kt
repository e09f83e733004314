/*
 * Maps a creative JSON object through Gson SerializedName keys to a type string plus optional
 * video, image and html payloads.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class FlatCreative(
    // Creative type discriminator, e.g. "video", "image" or "html".
    @SerializedName("type")  val type: String = "",
    // Video creative payload, if any.
    @SerializedName("video") val video: FlatVideoCreative? = null,
    // Image creative payload, if any.
    @SerializedName("image") val image: FlatImageCreative? = null,
    // HTML creative payload, if any.
    @SerializedName("html")  val html: FlatHtmlCreative? = null,
)
