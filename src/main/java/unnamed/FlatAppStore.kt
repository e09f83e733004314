/*
 * Holds a store track id, read from the JSON key trackId.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class FlatAppStore(
    @SerializedName("trackId")
    val trackId: String? = null,
)
