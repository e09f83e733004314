/*
 * Holds the four settings the upload gate reads on each request: an on/off flag, a destination
 * URL, a sampling threshold and a per-gate upload cap. The companion supplies a disabled fallback,
 * so unless a real config replaces it, the gate refuses at its enabled check.
 */
package com.moloco.sdk.internal.bidresponsecapture

/**
 * The SDK-side consumption model for `bid_response_collection_config`.
 *
 * [BidResponseCaptureGate] skips any config whose `enabled` key is false, whose `uploadUrl`
 * is blank, or whose sampling draw is not below `sampleRate`.
 */
data class BidResponseCaptureConfig(
    val enabled: Boolean,
    val uploadUrl: String,
    /** Rate in [0.0, 1.0]. The upload fires only when a draw is below this value. */
    val sampleRate: Double,
    /** Hard cap on uploads, enforced by [BidResponseCaptureGate]. */
    val maxUploadsPerSession: Int,
) {
    /**
     * DEFAULT is a single shared instance of an all-val data class, so it can be handed out
     * repeatedly without copying.
     */
    companion object {
        /**
         * Local default: disabled, so it never triggers an upload on its own.
         */
        @Suppress("MagicNumber")
        val DEFAULT = BidResponseCaptureConfig(
            enabled = false,
            uploadUrl = "https://upload.example/v1/sdk/upload/bid_response",
            // Defaulted to 0 with enabled=false: the rate is only consulted when enabled=true.
            sampleRate = 0.0,
            maxUploadsPerSession = 10,
        )
    }
}
