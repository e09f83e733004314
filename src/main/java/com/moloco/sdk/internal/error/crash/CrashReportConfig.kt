/*
 * Limits of the crash reporting: how much of a crash goes into a report, how many reports are
 * kept, and how often and how long a report is offered for upload.
 */
package com.moloco.sdk.internal.error.crash

data class CrashReportConfig(
    val maxExceptionDepth: Int = 10,
    val maxStackFrames: Int = 100,
    val maxThreads: Int = 20,
    val maxFrames: Int = 100,
    val maxReports: Int = 10,
    val maxAttempts: Int = 3,
    val maxAgeMs: Long = 7L * 24 * 60 * 60 * 1000,
    val retentionMs: Long = 7L * 24 * 60 * 60 * 1000,
)
