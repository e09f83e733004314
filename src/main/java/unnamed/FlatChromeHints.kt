/*
 * Gson-mapped, all-optional hints for the close control, countdown, mute and close animation;
 * missing keys stay null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class FlatChromeHints(
    @SerializedName("close") val close: String? = null,
    @SerializedName("countdown") val countdown: Boolean? = null,
    @SerializedName("mute") val mute: Boolean? = null,
    @SerializedName("closeAnimation") val closeAnimation: String? = null,
)
