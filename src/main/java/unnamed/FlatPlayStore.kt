/*
 * Gson model holding an optional Play Store package id.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class FlatPlayStore(
    @SerializedName("packageId")
    val packageId: String? = null
)
