/*
 * Gson data holder for the server's init reply: sessionId and status are declared non-null, while
 * config, message, mediationConfig, genericParams and playerConfig are nullable with null
 * defaults.
 */
package unnamed

import com.google.gson.annotations.SerializedName
import io.meltavan.sdk.models.MediationConfig
import io.meltavan.sdk.models.PlayerConfig

/**
 * Parsed init response from the server.
 */
internal data class InitResponse(
    @SerializedName("sessionId") val sessionId: String,
    @SerializedName("status") val status: String,
    @SerializedName("config") val config: Map<String, Any>? = null,
    @SerializedName("message") val message: String? = null,
    @SerializedName("mediationConfig") val mediationConfig: MediationConfig? = null,
    @SerializedName("genericParams") val genericParams: Map<String, String>? = null,
    @SerializedName("playerConfig") val playerConfig: PlayerConfig? = null,
) {
    /**
     * Prints under the label InitResponse, listing all seven fields in declaration order.
     */
    override fun toString(): String =
        "InitResponse(sessionId=$sessionId, status=$status, config=$config, message=$message, " +
            "mediationConfig=$mediationConfig, genericParams=$genericParams, playerConfig=$playerConfig)"
}
