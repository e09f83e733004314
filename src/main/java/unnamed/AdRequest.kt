/*
 * Request body for fetching an ad, serialized by Gson under the @SerializedName keys, so some wire
 * names differ from the properties: userId goes out as publisherUserId and conversationHistory as
 * messages. appKey, sessionId, adUnitId, adFormat and metadata have no default and must be
 * supplied, adUnitDepth defaults to 1, and every other field defaults to null.
 */
package unnamed

import com.google.gson.annotations.SerializedName

data class AdRequest(
    @SerializedName("appKey") val appKey: String,
    @SerializedName("publisherUserId") val userId: String? = null,
    @SerializedName("sessionId") val sessionId: String,
    @SerializedName("prompt") val prompt: String? = null,
    @SerializedName("aiResponse") val aiResponse: String? = null,
    @SerializedName("messages") val conversationHistory: List<Map<String, Any?>>? = null,
    @SerializedName("additionalContext") val additionalContext: String? = null,
    @SerializedName("adUnitId") val adUnitId: String,
    @SerializedName("adUnitDepth") val adUnitDepth: Int = 1,
    @SerializedName("adSize") val adSize: NativeAdSize? = null,
    @SerializedName("adFormat") val adFormat: AdFormat,
    @SerializedName("adType") val adType: AdType? = null,
    @SerializedName("biddingTokens") val biddingTokens: Map<String, String>? = null,
    @SerializedName("metadata") val metadata: RequestMetadata,
    @SerializedName("includePreliminaryText") val includePreliminaryText: Boolean? = null,
    @SerializedName("adWidth") val adWidth: Int? = null,
    @SerializedName("adHeight") val adHeight: Int? = null
) {
    /**
     * Prints every field, including prompt, aiResponse and the conversation history, under the
     * label AdRequest and with property names rather than the serialized keys.
     */
    override fun toString(): String =
        "AdRequest(appKey=$appKey, userId=$userId, sessionId=$sessionId, prompt=$prompt" +
            ", aiResponse=$aiResponse, conversationHistory=$conversationHistory, additionalContext=" +
            "$additionalContext, adUnitId=$adUnitId, adUnitDepth=$adUnitDepth, adSize=$adSize" +
            ", adFormat=$adFormat, adType=$adType, biddingTokens=$biddingTokens, metadata=" +
            "$metadata, includePreliminaryText=$includePreliminaryText, adWidth=$adWidth" +
            ", adHeight=$adHeight)"
}
