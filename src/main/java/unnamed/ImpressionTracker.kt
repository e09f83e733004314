/*
 * Sends one GET request to a fixed URL as an impression beacon, reads part of the body and logs
 * any failure as a warning.
 */
package unnamed

import okhttp3.Request

/**
 * Fires an impression beacon to the given URL.
 * Failures are logged and not rethrown.
 */
class ImpressionTracker(
    private val url: String
) {
    /** Fire the impression beacon. */
    fun track() {
        try {
            val request = Request.Builder()
                .url(url)
                .build()

            // execute() blocks the calling thread until the response arrives, and use closes the
            // response afterwards.
            HttpClientCache.getFastClient().newCall(request).execute().use { response ->
                // Skip up to 64 KiB of the body before the source and the response are closed.
                response.body?.source()?.use { source ->
                    runCatching { source.skip(64L * 1024L) }
                }
            }
            
        } catch (exception: Exception) {
            // Network errors and the IllegalArgumentException that url() throws for a malformed
            // URL all end here and are never rethrown.
            VelocityLogger.logWarning(
                "Impression tracking failed: $exception",
                53,
                exception
            )
        }
    }
}
