/*
 * Resolves the adapter that loads a winning network's creative, by the network's name.
 */
package unnamed

object AdaptersFactory {
    /** A new adapter for [network], or null when no adapter serves it. */
    fun create(network: String): AdBidder? {
        val bidder = FullscreenAdBidder()
        return if (bidder.bidderName == network) bidder else null
    }
}
