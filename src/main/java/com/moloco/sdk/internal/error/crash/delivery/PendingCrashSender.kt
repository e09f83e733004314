/*
 * Turns stored crash reports into upload envelopes and acts on each upload result. sendAllPending
 * takes candidates from cleanupReports, and for each one sendAndNotify runs attemptDelivery and
 * then passes the outcome to onOutcome. attemptDelivery reads the row and applies the drop,
 * notBefore and connectivity gates in that order. It then patches the event JSON through
 * patchedEnvelopeBody when the app version changed, builds the envelope and maps the upload result
 * to a repository action. The repository is the only shared state, and the notBeforeMs and attempt
 * counts written here are what later calls gate on.
 */
package com.moloco.sdk.internal.error.crash.delivery

import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.error.crash.CrashReportConfig
import com.moloco.sdk.internal.error.crash.data.CrashReportRepository2
import com.moloco.sdk.internal.error.crash.data.network.CrashReportNetworkDataSource
import com.moloco.sdk.internal.error.crash.data.network.CrashUploadResult
import com.moloco.sdk.internal.error.crash.data.network.RetryCrashReport
import com.moloco.sdk.internal.error.crash.data.network.SuccessResult
import com.moloco.sdk.internal.error.crash.model.PersistedCrashReport
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.delay
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/**
 * Delivers stored crash reports one at a time.
 *
 *  - drops reports with a blank endpoint, too many attempts or past their maximum age,
 *  - honors a report's notBeforeMs,
 *  - defers delivery without consuming an attempt while [offlineCheck] reports no connectivity,
 *  - patches the stored event JSON when the app version changed since the crash
 *    (tags.appVersionMismatch + extra.crashFromOlderAppVersion), falling back to the
 *    stored body when the patch fails,
 *  - wraps the event in an envelope stamped with sent_at,
 *  - maps the upload result to delete / reschedule / count-attempt actions.
 *
 * [onOutcome] receives every outcome of [sendAndNotify] together with the passed app version.
 */
internal class PendingCrashSender(
    private val crashDataRepository: CrashReportRepository2,
    private val networkClient: CrashReportNetworkDataSource,
    private val appVersionProvider: () -> String,
    private val clock: () -> Long = System::currentTimeMillis,
    private val offlineCheck: () -> Boolean = { true },
    private val retryPolicyProvider: () -> CrashReportConfig = { CrashReportConfig() },
    private val onOutcome: (DeliveryResult, String) -> Unit = { _, _ -> },
) : PendingCrashSink {

    /**
     * Attempts delivery of the report with [id], passes the outcome and [appVersion]
     * to [onOutcome] and returns the outcome.
     */
    suspend fun sendAndNotify(id: Long, appVersion: String): DeliveryResult {
        // The outcome is computed before onOutcome runs, so the callback always sees the final
        // result, including Drop("missing") for a row that no longer exists.
        val result = attemptDelivery(id)
        onOutcome(result, appVersion)
        return result
    }

    /** Single-report delivery: offline check + upload result handling + appVersion patch. */
    suspend fun attemptDelivery(id: Long): DeliveryResult {
        // One clock read drives the age check, the notBefore comparison, the sent_at stamp and the
        // retry time, so all four agree with each other.
        val now = clock()
        val row = crashDataRepository.getReportById(id) ?: return DeliveryResult.Drop("missing")
        val retryPolicy = retryPolicyProvider()

        // The checks run in order and the first match wins: with maxAttempts 3, a row with 3
        // attempts and a blank endpoint is dropped as bad_url. The age test uses strict less-than,
        // so with maxAgeMs 1000 at now 5000 a row created at 3999 is dropped and one created at
        // 4000 is kept.
        val terminalDrop = when {
            row.endpoint.isBlank() -> "bad_url"
            row.attempts >= retryPolicy.maxAttempts -> "max_attempts"
            row.createdAtMs < now - retryPolicy.maxAgeMs -> "expired"
            else -> null
        }
        if (terminalDrop != null) {
            crashDataRepository.deleteReportsBefore(row.id)
            return DeliveryResult.Drop(terminalDrop)
        }

        // Not allowed to send this report yet.
        if (row.notBeforeMs > now) return CrashDeliveryItem(row.notBeforeMs)

        // Offline → defer (don't consume an attempt). A failing check counts as online.
        if (!runCatching { offlineCheck() }.getOrDefault(true)) {
            MolocoLogger.info(
                "SendPendingCrashReports",
                "Offline — deferring crash report delivery (no attempt consumed)"
            )
            // A null notBeforeMs lets sendAllPending move on to the next report instead of
            // stopping.
            return CrashDeliveryItem(null)
        }

        // Timestamp (UTC) for the envelope's sent_at header.
        val sentAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            // Pinning UTC matches the literal Z in the pattern; without it SimpleDateFormat would
            // format in the device's default zone.
            timeZone = TimeZone.getTimeZone("UTC")
        }.format(now)

        val currentAppVersion = appVersionProvider()
        val bodyToSend = patchedEnvelopeBody(row, currentAppVersion)

        // Envelope: header line, item header line, then the event bytes.
        val eventJsonBytes = bodyToSend.toByteArray(Charsets.UTF_8)
        val envelopeHeader = buildJsonObject {
            put("event_id", row.eventId)
            put("sent_at", sentAt)
        }.toString()
        val itemHeader = buildJsonObject {
            put("type", "event")
            // length counts the UTF-8 bytes of the event, not its characters: five ASCII
            // characters plus one two-byte character give 7.
            put("length", JsonPrimitive(eventJsonBytes.size))
        }.toString()
        // Both header lines end in a newline, and the event bytes follow directly with no trailing
        // newline.
        val envelope = "$envelopeHeader\n$itemHeader\n".toByteArray(Charsets.UTF_8) + eventJsonBytes

        return when (val uploadResult = networkClient.sendEnvelope(row.endpoint, envelope)) {
            is SuccessResult -> {
                crashDataRepository.deleteReportsBefore(row.id)
                DeliveryResult.Success
            }
            is CrashUploadResult -> {
                // Rate limited: retry after the server's delay, or after 60s by default.
                val retryAt = now + (uploadResult.value ?: 60_000L)
                // Storing the retry time makes the notBeforeMs gate return RateLimited until that
                // time passes. With no server delay and now at 10000, retryAt is 70000.
                crashDataRepository.updateNotBefore(row.id, retryAt)
                CrashDeliveryItem(retryAt)
            }
            is RetryCrashReport -> {
                // Non-retryable API error: drop the report.
                crashDataRepository.deleteReportsBefore(row.id)
                DeliveryResult.Drop("api_error")
            }
            else -> {
                // Retryable failure: count the attempt and keep the report.
                crashDataRepository.incrementAttemptCountFor(row.id)
                // A null notBeforeMs here means no wait. The incremented attempt count eventually
                // trips the max_attempts drop on a later call.
                CrashDeliveryItem(null)
            }
        }
    }

    /**
     * Sends all pending reports one by one, 100 ms apart, and returns each outcome.
     * Stops early when a report is rate limited until a known time.
     */
    override suspend fun sendAllPending(appVersion: String): List<DeliveryResult> {
        val now = clock()
        // Candidates come from cleanupReports at this moment, but attemptDelivery re-reads each
        // one by id, so a row gone by then yields Drop("missing").
        val candidates = crashDataRepository.cleanupReports(now)
        val results = mutableListOf<DeliveryResult>()
        for ((i, row) in candidates.withIndex()) {
            val outcome = sendAndNotify(row.id, appVersion)
            results += outcome
            // Only a RateLimited with a known time stops the loop; offline deferrals and network
            // errors carry null, so the loop continues.
            if (outcome is CrashDeliveryItem && outcome.value != null) {
                // Rate limited until a known time: stop processing the remaining reports.
                MolocoLogger.info(
                    "SendPendingCrashReports",
                    "sendAllPending stopped early — rate limited (notBeforeMs=${outcome.value})"
                )
                return results
            }
            // The 100 ms pause is skipped after the last report, so a single report returns with
            // no delay.
            if (i < candidates.size - 1) {
                delay(100)
            }
        }
        return results
    }

    /**
     * Marks a report from an older app version by adding tags.appVersionMismatch and
     * extra.crashFromOlderAppVersion to its event JSON. Otherwise, or when the patch
     * fails, returns the stored body as-is.
     */
    private fun patchedEnvelopeBody(row: PersistedCrashReport, currentAppVersion: String): String {
        // An empty current version turns patching off entirely.
        if (currentAppVersion.isEmpty()) {
            return row.body
        }
        val versionDiffers = currentAppVersion != row.appVersion
        if (!versionDiffers) return row.body
        return try {
            val payload = Json.parseToJsonElement(row.body).jsonObject.toMutableMap()
            // A missing tags object starts out empty. A tags value that is not an object makes
            // jsonObject throw, which falls through to the catch.
            val tags = (payload["tags"]?.jsonObject ?: JsonObject(emptyMap())).toMutableMap()
            // The flag is stored as the string "true", not as a JSON boolean.
            tags["appVersionMismatch"] = JsonPrimitive("true")
            payload["tags"] = JsonObject(tags)
            val extra = (payload["extra"]?.jsonObject ?: JsonObject(emptyMap())).toMutableMap()
            // extra records the version the crash was stored with, for example 1.2 when the app
            // now runs 1.3.
            extra["crashFromOlderAppVersion"] = JsonPrimitive(row.appVersion)
            payload["extra"] = JsonObject(extra)
            JsonObject(payload).toString()
        } catch (e: Exception) {
            MolocoLogger.error(
                "SendPendingCrashReports",
                "appVersionMismatch patch failed, sending unpatched report",
                e
            )
            // Any parse or shape failure sends the stored body unchanged instead of failing the
            // delivery.
            row.body
        }
    }
}
