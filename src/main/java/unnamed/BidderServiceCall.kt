/*
 * Wraps one auction request as a suspend lambda that reads MeltaVanSdkImpl.apiClient on every
 * invoke.
 */
package unnamed

/**
 * Sends one ad request to the bidder service and returns its result.
 *
 * The bidder service is read at execution time; a missing service or a missing
 * result fails the call.
 */
internal class BidderServiceCall(
    private val adRequest: AdRequest
) : suspend () -> BidResult<AdResponse> {
    override suspend operator fun invoke(): BidResult<AdResponse> {
        val service = MeltaVanSdkImpl.apiClient
        if (service == null) {
            throw IllegalStateException("Bidder service not available.")
        }

        val result = service.requestAuction(adRequest)
        // Both failure paths throw IllegalStateException with the same message, so a null result
        // cannot be told apart from a missing service.
        if (result == null) {
            throw IllegalStateException("Bidder service not available.")
        }
        return result
    }
}
