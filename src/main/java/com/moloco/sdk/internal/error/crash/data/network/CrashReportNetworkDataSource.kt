/*
 * Uploads a crash envelope to the crash collector.
 */
package com.moloco.sdk.internal.error.crash.data.network

internal interface CrashReportNetworkDataSource {
    suspend fun sendEnvelope(envelopeUrl: String, envelopeBytes: ByteArray): HttpResult
}
