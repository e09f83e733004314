/*
 * Turns a DSN string into the envelope URL and the auth header value that the HTTP sender needs.
 * Instances exist only through parse, so a SentryDsn always carries both derived strings. parse
 * returns null for any missing part or parse error, which leaves crash reporting off.
 */
package com.moloco.sdk.internal.error.crash.data.network

import java.net.URI

/**
 * Sentry DSN is `{scheme}://{publicKey}@{host}/{projectId}`. The envelope endpoint is
 * derived as `{scheme}://{host}/api/{projectId}/envelope/` and authenticates via an
 * `X-Sentry-Auth: Sentry sentry_key=<publicKey>, sentry_version=7` header.
 */
internal class SentryDsn private constructor(
    /** `{scheme}://{host}/api/{projectId}/envelope/` — the endpoint the HTTP sender POSTs to. */
    val envelopeUrl: String,
    /** `Sentry sentry_key=<publicKey>, sentry_version=7` — the `X-Sentry-Auth` header value. */
    val authHeader: String,
) {
    companion object {
        /** The setting that gives the DSN for a run; the built-in DSN is blank. */
        const val DSN_SETTING = "moloco.crash.dsn"

        /** Reads + parses the DSN. Null when unset or malformed (crash reporting no-ops). */
        fun parse(): SentryDsn? {
            val raw = System.getProperty(DSN_SETTING, "").trim().takeIf { it.isNotEmpty() } ?: return null
            return try {
                val uri = URI(raw)
                val publicKey = uri.userInfo?.takeIf { it.isNotBlank() } ?: return null
                val host = uri.host?.takeIf { it.isNotBlank() } ?: return null
                val scheme = uri.scheme?.takeIf { it.isNotBlank() } ?: return null
                val trimmedPath = uri.path.trim('/')
                // The project id is the last path segment after trimming slashes, so /sub/42/
                // gives 42 and a single segment /42 is kept whole.
                val projectId = trimmedPath.substringAfterLast('/', trimmedPath)
                    .takeIf { it.isNotBlank() } ?: return null
                val authority = if (uri.port != -1) "$host:${uri.port}" else host
                SentryDsn(
                    envelopeUrl = "$scheme://$authority/api/$projectId/envelope/",
                    authHeader = "Sentry sentry_key=$publicKey, sentry_version=7",
                )
            } catch (e: Exception) {
                // A malformed DSN disables crash reporting rather than crashing the host app.
                null
            }
        }
    }
}
