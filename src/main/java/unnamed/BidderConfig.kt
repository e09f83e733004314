/*
 * Holds an optional Context-to-MediaCache factory, with VlcBidderFactory as the default, and a
 * fixed name.
 */
package unnamed

import android.content.Context

internal class BidderConfig(
    val factory: ((Context) -> MediaCache)? = VlcBidderFactory()
) {
    val name: String = "vlcBidder"
}
