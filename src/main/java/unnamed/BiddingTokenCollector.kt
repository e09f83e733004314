/*
 * Gathers bidding tokens from every adapter in the registry at the same time and returns them as a
 * map from network id to token. Each adapter runs in its own IO coroutine through AdLoadCoroutine,
 * null results are dropped, and the elapsed time and token lengths are logged.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class BiddingTokenCollector(
    private val registry: TokenCollector,
    private val context: Context,
    private val params: Map<String, Any>
) {
    suspend fun collect(): Map<String, String> = coroutineScope {
        val startTime = System.currentTimeMillis()
        val adapters = registry.adapters

        VelocityLogger.logDebug(
            "",
            "Collecting bidding tokens from ${adapters.size} adapters with ${registry.timeoutMs}ms timeout"
        )

        val deferredTokens = adapters.map { (networkId, adapter) ->
            async(Dispatchers.IO) {
                AdLoadCoroutine(registry, networkId, adapter, context, params).invoke()
            }
        }

        // awaitAll waits for every adapter; inside coroutineScope, a failure in one cancels the
        // others and is rethrown.
        val results = deferredTokens.awaitAll()
        val tokens = results.filterNotNull().toMap()

        val totalTime = System.currentTimeMillis() - startTime
        VelocityLogger.logDebug(
            "",
            "Collected ${tokens.size} tokens in ${totalTime}ms"
        )

        if (tokens.isNotEmpty()) {
            VelocityLogger.logDebug("", "Token summary:")
            // Logs only each token's length, never its content.
            tokens.forEach { (network, token) ->
                VelocityLogger.logDebug("", "  - $network: ${token.length} chars")
            }
        }

        tokens
    }
}
