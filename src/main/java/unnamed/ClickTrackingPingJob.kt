/*
 * Fires one click-tracking GET through HttpClientCache.fastClient and turns a non-success answer
 * or a thrown exception into a ClickTrackingFailed event sent via EventReporter. The event is
 * tagged with adData, and adId is passed as the session id. run makes the call synchronously on
 * the calling thread and returns nothing, so failures are visible only as reported events and log
 * lines.
 */
package unnamed

import okhttp3.Request

internal class ClickTrackingPingJob(
    private val url: String,
    private val adData: LoadConfig,
    private val adId: String
) {
    /**
     * GETs the click-tracking [url] and reports a ClickTrackingFailed event unless
     * it answers HTTP 200, or 302 with an empty, about:blank or self-pointing Location.
     * Exceptions are caught and reported.
     */
    fun run() {
        VelocityLogger.logDebug("", "AdClickTrackingHandler: firing click-tracking ping to $url")
        try {
            val request = Request.Builder().url(url).build()
            // use closes the response after the block, and the PingOutcome built inside carries
            // the code and the verdict out of it.
            val outcome = HttpClientCache.getFastClient().newCall(request).execute().use { response ->
                response.body?.source()?.use { it.request(64L * 1024L); it.skip(it.buffer.size) }
                val code = response.code
                val success = when (code) {
                    200 -> true
                    // A 302 counts only if it leads nowhere new: e.g. a Location of " about:blank
                    // " trims to about:blank and passes, while any other target fails.
                    302 -> {
                        val location = response.header("Location")?.trim().orEmpty()
                        location.isEmpty() ||
                            location.equals("about:blank", ignoreCase = true) ||
                            location == url
                    }
                    else -> false
                }
                AdPings.PingOutcome(code, success)
            }
            if (!outcome.isSuccess) {
                VelocityLogger.logInfo(
                    "",
                    "AdClickTrackingHandler: ping to $url responded with ${outcome.code}"
                )
                // A non-success answer reports the HTTP code as errorCode and the bare url as the
                // message.
                EventReporter.report(
                    EventFactory.createEvent(AdEventType.ClickTrackingFailed, adData, adId, null, outcome.code, url)
                )
            }
        } catch (e: Exception) {
            VelocityLogger.logInfo("", "AdClickTrackingHandler: ping to $url failed: $e")
            // Exceptions carry no HTTP code, so errorCode is null and the exception text is
            // appended to the url.
            EventReporter.report(
                EventFactory.createEvent(AdEventType.ClickTrackingFailed, adData, adId, null, null, "$url: $e")
            )
        }
    }
}
