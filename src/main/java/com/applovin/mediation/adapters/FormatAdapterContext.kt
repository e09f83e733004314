/*
 * What a format adapter needs from the MAX adapter that owns it: the privacy flags passed on to
 * the SDK, the SDK started once for all formats, and whether the adapter was destroyed meanwhile.
 */
package com.applovin.mediation.adapters

import com.applovin.mediation.adapter.parameters.MaxAdapterParameters

interface FormatAdapterContext {
    fun forwardPrivacySettings()

    /** Calls [onReady] with true once the SDK is initialized, or false when its init failed. */
    fun ensureInitialized(parameters: MaxAdapterParameters, onReady: (Boolean) -> Unit)

    fun isDestroyed(): Boolean
}
