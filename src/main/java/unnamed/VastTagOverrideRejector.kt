/*
 * Always yields a BidResult.Error without making any request, after logging that non-mock
 * vastTagUrl overrides are unsupported for banner loads.
 */
package unnamed

import io.meltavan.sdk.models.MeltaVanError

internal class VastTagOverrideRejector {
    suspend operator fun invoke(): BidResult.Error {
        VelocityLogger.logDefault(
            "DefaultBannerAdLoaderFactory",
            "Non-mock vastTagUrl override is not supported for banner loads; failing",
            112
        )

        return BidResult.Error(
            MeltaVanError(
                2007,
                "Non-mock vastTagUrl is not supported in production builds."
            )
        )
    }
}
