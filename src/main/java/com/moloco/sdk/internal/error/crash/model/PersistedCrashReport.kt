/*
 * A stored crash report as the sender reads it: one row of crash_reports.
 */
package com.moloco.sdk.internal.error.crash.model

data class PersistedCrashReport(
    val id: Long,
    val eventId: String,
    val body: String,
    val appVersion: String,
    val endpoint: String,
    val createdAtMs: Long,
    val attempts: Int,
    val notBeforeMs: Long,
    val timestamp: Long,
)
