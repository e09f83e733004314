/*
 * Sends a bid request through the registered API client's auction call, throwing
 * IllegalStateException when no client is registered.
 */
package unnamed

private class RequestBidFunction {
    suspend operator fun invoke(bidRequest: BidRequest): BidResult {
        val apiClient = BidderRegistry.apiClient ?: error("Bidder service not available.")
        val result: BidResult? = apiClient.requestAuction(bidRequest)
        return if(result != null) result else {
            error("Bidder service not available.")
        }
    }
}
