/*
 * Asks one mediation adapter for its token with the stored context and extras, and returns
 * whatever it yields, possibly null.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.mediation.MediationAdapter

internal class TokenFetcher(
    private val mediationAdapter: MediationAdapter<*>,
    private val context: Context,
    private val extras: Map<String, Any>
) {
    suspend fun fetchToken(): Any? {
        return mediationAdapter.getBidToken(context, extras)
    }
}
