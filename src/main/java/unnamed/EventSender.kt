/*
 * Posts analytics events as JSON to the events path under a base URL, one blocking request per
 * call, using its own client with 10-second timeouts.
 */
package unnamed

import io.meltavan.sdk.tools.GsonProvider
import java.util.concurrent.TimeUnit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal class EventSender(private val baseUrl: String = DEFAULT_BASE_URL) {

    private val httpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .writeTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * Returns true only for a 2xx response. A non-success status, or any exception while
     * serializing or sending, is logged at debug level and yields false. Blocks the calling thread
     * until the call finishes.
     */
    fun sendEvent(event: EventPayload): Boolean {
        return try {
            val json = GsonProvider.gson.toJson(event)
            VelocityLogger.logDebug("", "Sending event: ${event.eventType}, $json")

            val requestBody = json.toRequestBody("application/json".toMediaType())
            val request = Request.Builder()
                .url("$baseUrl/events")
                .post(requestBody)
                .addHeader("Content-Type", "application/json")
                .build()

            // use closes the response on every path, including when the status check returns
            // false.
            httpClient.newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    VelocityLogger.logDebug("", "Event ${event.eventType} rejected: HTTP ${response.code}")
                }
                response.isSuccessful
            }
        } catch (e: Exception) {
            VelocityLogger.logDebug("", "Failed to send event ${event.eventType}: ${e.message}")
            false
        }
    }

    companion object {
        private const val DEFAULT_BASE_URL = "https://events.example"
    }
}
