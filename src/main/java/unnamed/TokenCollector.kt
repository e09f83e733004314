/*
 * Fetches a bid token from one mediation adapter and returns the adapter name paired with the
 * token, or null. An adapter not marked initialized is skipped, and the fetch is bounded by the
 * configured timeout. Any timeout, empty token or exception other than cancellation is logged and
 * turned into null, so a failing adapter yields nothing instead of throwing.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.mediation.MediationAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeoutOrNull

/**
 * initializedStates is keyed by adapter name, and timeoutMs bounds each single token fetch.
 */
class TokenCollector(
    val adapters: Map<String, MediationAdapter<*>>,
    private val initializedStates: Map<String, Boolean>,
    val timeoutMs: Long
) {

    /**
     * Collect token from single adapter
     */
    suspend fun collectToken(
        adapterName: String,
        adapter: MediationAdapter<*>,
        context: Context,
        extras: Map<String, Any?>
    ): Pair<String, String>? {
        return try {
            // Skip adapters that are not initialized
            if (initializedStates[adapterName] != true) {
                VelocityLogger.logDebug("", "⚠️ Skipping $adapterName - not initialized")
                return null
            }

            // Collect token with timeout
            val token = withTimeoutOrNull(timeoutMs) {
                adapter.getBidToken(context, extras)
            }

            when {
                // A null result means the timeout expired before the adapter answered.
                token == null -> {
                    VelocityLogger.logDebug("", "⚠️ Token timeout for $adapterName (${timeoutMs}ms)")
                    null
                }
                token.isEmpty() -> {
                    VelocityLogger.logDebug("", "⚠️ Empty token from $adapterName")
                    null
                }
                else -> {
                    // The log shows at most the first 50 characters, with an ellipsis when the
                    // token is longer.
                    VelocityLogger.logDebug("", "✅ Token collected from $adapterName: ${token.take(50)}${if (token.length > 50) "..." else ""}")
                    adapterName to token
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any failure while collecting is logged and the adapter is skipped
            VelocityLogger.logWarning("Failed to get token from $adapterName: ${e.message}", e)
            null
        }
    }
}
