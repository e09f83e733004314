/*
 * Produces a synthetic successful banner bid for mock tags without any network call. The tag is
 * checked against the mock banner set, then its creative JSON is parsed and wrapped as the only
 * result of an ad response.
 */
package unnamed

import com.google.gson.JsonParser
import io.meltavan.sdk.models.MeltaVanError

/**
 * Returns a synthetic winning banner bid for one of the SDK's mock tags,
 * built locally from the mock creative JSON.
 */
internal class MockBannerLoad(
    private val tag: String,
) {

    fun load(): BidResult<AdResponse> {
        // Tags outside the banner mock set fail with error 2007 instead of having a creative
        // parsed.
        if (tag !in MockCreatives.mockBannerTags) {
            VelocityLogger.logDefault(
                "DefaultBannerAdLoaderFactory",
                "Non-banner mock tag '${tag}' used for a banner load; failing",
                112
            )
            return BidResult.Error(MeltaVanError(2007, "Mock tag '${tag}' is not a banner mock tag."))
        }
        val creative = JsonParser.parseString(MockCreatives.getCreativeJson(tag)).asJsonObject
        val networkResponse = NetworkAdResponse(
            network = "vlcBidder",
            adPayload = creative
        )
        val adResponse = AdResponse(ads = listOf(networkResponse))
        return BidResult.Success(adResponse)
    }
}
