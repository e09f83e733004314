/*
 * Gson-mapped auction summary with nullable bids, timestamp and network count, plus params, which
 * defaults to an empty map.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AuctionMetadata(
    @SerializedName("bids")
    val bids: Map<String, Double>? = null,

    @SerializedName("timestamp")
    val timestamp: Long? = null,

    @SerializedName("totalNetworks")
    val totalNetworks: Int? = null,

    @SerializedName("params")
    val params: Map<String, Any> = emptyMap()
)
