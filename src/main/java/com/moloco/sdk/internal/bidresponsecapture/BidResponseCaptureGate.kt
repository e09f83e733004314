/*
 * Runs each request through a fixed chain of checks and returns the config for an upload only when
 * every check passes. The order goes from the response body, to the provider's current config, to
 * one random draw, and last to the shared counter. A request refused early therefore neither draws
 * a number nor uses up the cap. Each refusal is logged at debug level with its reason.
 */
package com.moloco.sdk.internal.bidresponsecapture

import com.moloco.sdk.internal.MolocoLogger
import java.util.concurrent.atomic.AtomicInteger

/**
 * Decides, per request, whether a debug bid-response upload should fire, based on the
 * current config, a sampling draw and a per-instance upload cap.
 */
class BidResponseCaptureGate(
    private val configProvider: () -> BidResponseCaptureConfig,
    private val drawProvider: () -> Double = Math::random,
) {
    // Counts successfully acquired uploads; never exceeds maxUploadsPerSession.
    private val uploadCount = AtomicInteger(0)

    /**
     * Returns the config the upload should use when one should be sent, or null to
     * skip.
     * [rawBidResponse] is the just-captured raw bid-response body (null or blank means no
     * bid was captured for this request, so nothing is uploaded).
     */
    fun tryAcquireUpload(rawBidResponse: String?): BidResponseCaptureConfig? {
        if (rawBidResponse.isNullOrBlank()) {
            logSkip("no raw bid response captured")
            return null
        }
        // The config is read fresh on every call, so a change from the provider applies from the
        // next request on.
        val config = configProvider()
        if (!config.enabled) {
            logSkip("disabled; init response had no bid_response_collection_config")
            return null
        }

        if (config.uploadUrl.isBlank()) {
            logSkip("enabled but upload_url is blank")
            return null
        }

        // Probabilistic sample. A sample_rate of 0 never uploads; >= 1.0 always uploads.
        val draw = drawProvider()
        // Example: with sampleRate 0.25, a draw of 0.1 passes and 0.3 is skipped. The default
        // Math.random returns values in [0.0, 1.0).
        if (draw >= config.sampleRate) {
            logSkip("sampled out (draw=$draw, sample_rate=${config.sampleRate})")
            return null
        }

        // Hard cap, enforced with an atomic check-and-increment so concurrent
        // callers can never over-fire past the cap.
        while (true) {
            val current = uploadCount.get()
            // The counter is never decremented. With a cap of 10, the eleventh sampled request and
            // every later one return null for the life of this gate instance. The cap comes from
            // this call's config, so a lowered cap blocks at once.
            if (current >= config.maxUploadsPerSession) {
                logSkip("cap of ${config.maxUploadsPerSession} reached")
                return null
            }
            // If another thread changed the count since get, the swap fails and the loop rereads
            // the count and checks the cap again.
            if (uploadCount.compareAndSet(current, current + 1)) {
                return config
            }
        }
    }

    private fun logSkip(reason: String) {
        MolocoLogger.debug(TAG, "Skipping bid response upload: $reason")
    }

    private companion object {
        const val TAG = "BidResponseCaptureGate"
    }
}
