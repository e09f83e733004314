/*
 * Builds an ad response from bundled mock creatives. Only tag URLs with the mock scheme prefix are
 * accepted; any other URL ends in an error result.
 */
package unnamed

import com.google.gson.JsonParser
import io.meltavan.sdk.models.MeltaVanError

internal class MockVastTagLoader(private val vastTagUrl: String) {
    suspend operator fun invoke(adRequest: AdRequest): BidResult {
        if (!vastTagUrl.startsWith("mock://")) {
            VelocityLogger.logWarn(
                "DefaultFullscreenAdLoaderFactory",
                "Non-mock vastTagUrl override is not supported; failing load",
                79,
            )
            return BidResult.Error(
                MeltaVanError(
                    2007,
                    "Non-mock vastTagUrl is not supported in production builds."
                )
            )
        }

        val vastXml = MockCreatives.getCreativeJson(vastTagUrl)
        // The creative text must parse as a JSON object; asJsonObject throws otherwise, and that
        // exception is not caught here.
        val json = JsonParser.parseString(vastXml).asJsonObject
        val vastAd = AdResponse.NetworkAdResponse(
            bidder = "vlcBidder",
            ad = json
        )
        val adResponse = AdResponse(
            networks = listOf(vastAd)
        )
        return BidResult.Success(adResponse)
    }
}
