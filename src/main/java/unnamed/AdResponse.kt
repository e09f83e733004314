package unnamed

import com.google.gson.annotations.SerializedName

/**
 * Full ad server response
 */
data class AdResponse(
    @SerializedName("requestId")
    val requestId: String? = null,
    
    @SerializedName("ads")
    val ads: List<NetworkAdResponse>? = null,
    
    @SerializedName("auctionMetadata")
    val auctionMetadata: AuctionMetadata? = null,
    
    @SerializedName("adsConfig")
    val adsConfig: Map<String, Any>? = null,
    
    @SerializedName("genericParams")
    val genericParams: Map<String, String>? = null
) {
    /**
     * Check if response has any ads
     */
    fun hasAds(): Boolean = !ads.isNullOrEmpty()
}
