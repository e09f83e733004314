/*
 * The built-in bidder's default factory: a media cache for the given context.
 */
package unnamed

import android.content.Context

internal class VlcBidderFactory : (Context) -> MediaCache {
    override fun invoke(context: Context): MediaCache = MediaCache(context)
}
