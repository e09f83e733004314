/*
 * Resets the shared MediationAdapterManager state, then, when a config is present and enabled,
 * records the token timeout and queues every adapter whose key is not already in CacheRegistry. It
 * initializes the queued adapters concurrently on the given scope and suspends until all have
 * finished. All results and state live in MediationAdapterManager rather than in this class.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.models.MediationConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Coroutine that initializes all mediation adapters configured from the app's MediationConfig.
 * Dispatches one SDK init per adapter and waits for all to complete.
 *
 * @param config The mediation configuration describing the adapters.
 * @param context Context forwarded to each adapter SDK initializer.
 */
internal class MediationInitCoroutine(
    private val config: MediationConfig?,
    private val context: Context
) {
    /**
     * The clears run before the null and enabled checks, so a missing or disabled config leaves no
     * adapters or tokens from an earlier run.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        val cfg = config
        MediationAdapterManager.mediationConfig = cfg
        MediationAdapterManager.pendingRequests.clear()
        MediationAdapterManager.initializedAdapters.clear()
        MediationAdapterManager.adapterTokens.clear()

        if (cfg == null) {
            VelocityLogger.logDebug("", "Mediation disabled - no config provided")
            return
        }

        if (!cfg.enabled) {
            VelocityLogger.logDebug("", "Mediation disabled in config")
            return
        }

        MediationAdapterManager.timeoutMillis = cfg.tokenTimeoutMs
        VelocityLogger.logDebug("", "Token collection timeout: ${MediationAdapterManager.timeoutMillis}ms")

        val cached = CacheRegistry.entries
        // Adapters are keyed by their key, so duplicate keys collapse into one pending entry and
        // the last one wins.
        for (adapter in cfg.adapters) {
            if (!cached.containsKey(adapter.key)) {
                MediationAdapterManager.pendingRequests[adapter.key] = adapter
            }
        }

        val pending = MediationAdapterManager.pendingRequests
        VelocityLogger.logDebug("", "Mediation configured with ${pending.size} adapters")
        VelocityLogger.logDebug("", "Adapter details: ${pending.values.map { "${it.key}(priority=${it.priority})" }}")

        VelocityLogger.logDebug("", "Starting parallel SDK initialization for ${pending.size} adapters")
        val startTime = System.currentTimeMillis()

        // Each initialization runs as an async child of the caller's scope on Default. awaitAll
        // resumes only when all have finished, or with the first exception if any fails.
        pending.values.map { adapter ->
            scope.async(Dispatchers.Default) { MediationAdapterManager.initializeAdapter(context, adapter) }
        }.awaitAll()

        val elapsed = System.currentTimeMillis() - startTime
        VelocityLogger.logDebug("", "SDK initialization complete in ${elapsed}ms. Initialized: ${MediationAdapterManager.initializedAdapters.keys.joinToString(", ")}")
    }
}
