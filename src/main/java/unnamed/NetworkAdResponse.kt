/*
 * Gson model for one network's entry in an ad response, mapped by the annotated JSON names;
 * priority and bidPrice are nullable.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class NetworkAdResponse(
    @SerializedName("network") val network: String,
    @SerializedName("priority") val priority: Int? = null,
    @SerializedName("bidPrice") val bidPrice: Double? = null,
    @SerializedName("adPayload") val adPayload: com.google.gson.JsonElement,
)
