/*
 * Optional diagnostic fields for an event, each mapped by Gson under its SerializedName key and
 * left null when unknown.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import io.meltavan.sdk.fullscreen.DismissOrigin
import io.meltavan.sdk.fullscreen.FitVerdict
import io.meltavan.sdk.fullscreen.PlayerBoot

internal data class ExtraData(
    @SerializedName("fit")
    val fit: FitVerdict? = null,

    @SerializedName("dismiss")
    val dismiss: DismissOrigin? = null,

    @SerializedName("player_boot")
    val playerBoot: PlayerBoot? = null,

    @SerializedName("bid_age_ms")
    val bidAgeMs: Long? = null
) {
    /**
     * True only when all four fields are null; for example, ExtraData() is empty but
     * ExtraData(bidAgeMs = 0) is not.
     */
    fun isEmpty(): Boolean = fit == null && dismiss == null && playerBoot == null && bidAgeMs == null

    companion object
}
