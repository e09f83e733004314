/*
 * A network adapter that loads the winning creative of an auction (FullscreenAdBidder for the
 * SDK's own network).
 */
package unnamed

interface AdBidder
