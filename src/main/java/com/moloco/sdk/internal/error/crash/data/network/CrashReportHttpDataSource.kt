/*
 * Sends a crash envelope over HTTP and maps the reply to an HttpResult. sendEnvelope gzips the
 * bytes when it can, falling back to the raw bytes. It builds one POST through the injected Ktor
 * client with a content type, an optional auth header and a 10-second timeout, then hands the
 * response to toResult. toResult reads only the status code and, for 429, the Retry-After header,
 * turning it into a non-negative delay measured against the injected clock. Transport failures
 * become ServerErrorResult, while cancellation is rethrown so the calling coroutine still stops.
 */
package com.moloco.sdk.internal.error.crash.data.network

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.scheduling.DefaultScheduler
import com.moloco.sdk.internal.scheduling.Scheduler
import io.ktor.client.HttpClient
import io.ktor.client.plugins.timeout
import io.ktor.client.request.request
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.contentType
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.zip.GZIPOutputStream
import kotlin.text.Charsets

/**
 * Submits a pre-serialized Sentry envelope.
 *
 * POSTs to the envelope endpoint with the `X-Sentry-Auth` header, gzip-compresses
 * the body, and applies a 10s timeout. Classifies the response with Sentry's
 * rate-limit contract: 2xx → success, 429 → back off honoring `Retry-After`
 * (delta-seconds or HTTP-date), 4xx → drop, anything else → server error.
 */
internal class CrashReportHttpDataSource(
    private val httpClient: HttpClient,
    private val authKey: String? = null,
    private val clock: () -> Long = System::currentTimeMillis,
    private val scheduler: Scheduler = DefaultScheduler(),
) : CrashReportNetworkDataSource {

    /**
     * Classifies a Sentry response. Sentry senders honor:
     * - 2xx → success.
     * - 429 → back off; honor Retry-After (delta-seconds or HTTP-date).
     * - 4xx (other) → drop (do not retry).
     * - anything else → server error.
     */
    private fun HttpResponse.toResult(): HttpResult {
        val status = this.status.value
        // Any 2xx code counts as success; the response body is never read.
        if (status in 200..299) return SuccessResult
        if (status == 429) {
            val retryAfterHeader = headers[HttpHeaders.RetryAfter]
                ?.trim()
                ?.takeIf { it.isNotEmpty() }
            // Retry-After is tried first as a number of seconds, so "2.5" gives 2500 ms and a
            // negative value clamps to 0. Only a non-numeric value falls through to date parsing,
            // and a missing or blank header leaves the delay null.
            val retryAfterMs = retryAfterHeader?.let { raw ->
                val seconds = raw.toDoubleOrNull()
                if (seconds != null) {
                    (seconds * SECONDS_TO_MILLIS).toLong().coerceAtLeast(0L)
                } else {
                    try {
                        // A date becomes a wait by subtracting clock(), so a date 30 s after now
                        // gives 30000 ms and a past date gives 0. A date that fails to parse
                        // leaves the delay null instead of failing the whole call.
                        SimpleDateFormat(HTTP_DATE_FORMAT, Locale.US).parse(raw)?.time?.let { epoch ->
                            (epoch - clock()).coerceAtLeast(0L)
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
            }
            return CrashUploadResult(retryAfterMs)
        }
        // The remaining 4xx codes keep their status code, while 1xx, 3xx and 5xx fall through to
        // ServerErrorResult below.
        if (status in 400..499) return RetryCrashReport(status)
        return ServerErrorResult
    }

    /**
     * POST the serialized envelope. [envelopeUrl] is the envelope endpoint
     * (`{scheme}://{host}/api/{projectId}/envelope/`) and [authKey] is the
     * `X-Sentry-Auth` value (`Sentry sentry_key=<key>, sentry_version=7`).
     */
    override suspend fun sendEnvelope(envelopeUrl: String, envelopeBytes: ByteArray): HttpResult {
        return try {
            // A compression failure is not fatal, because runCatching turns it into null and the
            // original bytes are then sent without a Content-Encoding header.
            val gzBytes = runCatching { gzip(envelopeBytes) }.getOrNull()
            val payloadBytes = gzBytes ?: envelopeBytes
            MolocoLogger.info(
                TAG,
                "POST crash envelope → $envelopeUrl " +
                    "(${envelopeBytes.size} bytes" +
                    (if (gzBytes != null) ", gzip ${gzBytes.size} bytes" else "") +
                    ", auth=${authKey != null})",
            )
            // Debug-build only: logs the serialized envelope payload.
            MolocoLogger.debugBuildLog(
                TAG,
                "Crash envelope body:\n${envelopeBytes.toString(Charsets.UTF_8)}",
            )
            val response: HttpResponse = httpClient.request {
                method = HttpMethod.Post
                url(envelopeUrl)
                setBody(payloadBytes)
                // Content-Encoding is added only when the body really is the gzip output, so the
                // server decodes exactly what was sent.
                if (gzBytes != null) {
                    headers.append(HttpHeaders.ContentEncoding, "gzip")
                }
                contentType(ContentType.parse("application/x-sentry-envelope"))
                authKey?.let { headers.append("X-Sentry-Auth", it) }

                // One 10-second limit covers the whole request, the connect and socket inactivity.
                // Hitting it throws, and the generic handler below reports that as
                // ServerErrorResult.
                timeout {
                    requestTimeoutMillis = TIMEOUT_MS
                    connectTimeoutMillis = TIMEOUT_MS
                    socketTimeoutMillis = TIMEOUT_MS
                }
            }
            MolocoLogger.info(
                TAG,
                "Crash envelope response: ${response.status.value} from $envelopeUrl",
            )
            response.toResult()
        } catch (ce: CancellationException) {
            // This handler must come before the generic Exception handler. Otherwise a cancelled
            // coroutine would be logged as a failed POST, return ServerErrorResult and keep
            // running.
            throw ce
        } catch (e: Exception) {
            MolocoLogger.error(TAG, "Crash report POST failed", e)
            ServerErrorResult
        }
    }

    private fun gzip(bytes: ByteArray): ByteArray {
        // The buffer starts at half the input size and grows as needed. use closes the gzip stream
        // so its trailer is written before toByteArray reads the buffer.
        val out = ByteArrayOutputStream(bytes.size / 2)
        GZIPOutputStream(out).use { it.write(bytes) }
        return out.toByteArray()
    }

    private companion object {
        private const val TIMEOUT_MS = 10_000L
        private const val TAG = "CrashReportNetworkDataSource"

        /** HTTP-date format used by Sentry's `Retry-After` header (RFC 1123). */
        private const val HTTP_DATE_FORMAT = "EEE, dd MMM yyyy HH:mm:ss zzz"

        /** Scale factor: number of milliseconds in a second. */
        private const val SECONDS_TO_MILLIS: Double = 1000.0
    }
}
