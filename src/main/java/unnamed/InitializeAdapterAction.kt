/*
 * Wraps one adapter initialization as a suspendable callable; invoking the instance passes its
 * stored context and config to MediationAdapterManager.initializeAdapter.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.models.AdapterConfig

/**
 * Initializes a single mediation adapter with the config sent by the server.
 *
 * @param context Application context for the adapter SDK
 * @param config  Per-network adapter config from the server
 */
internal class InitializeAdapterAction(
    private val context: Context,
    private val config: AdapterConfig
) {
    suspend operator fun invoke() {
        MediationAdapterManager.initializeAdapter(context, config)
    }
}
