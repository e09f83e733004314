package io.meltavan.sdk.mediation

import unnamed.LoadConfig

/**
 * Result of a mediation ad load attempt.
 */
sealed class AdResult {
    /** Ad loaded successfully — ad object ready for display. */
    data class AdLoaded(
        val ad: Any?,
        val adapterName: String,
        val loadConfig: LoadConfig
    ) : AdResult()

    /** Ad failed to load. */
    data class AdFailed(val error: String) : AdResult()
}
