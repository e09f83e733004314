/*
 * The local store of crash reports as the repository uses it.
 */
package com.moloco.sdk.internal.error.crash.data.local

import com.moloco.sdk.internal.error.crash.model.PersistedCrashReport

internal interface CrashReportDao2 {
    fun getReportCount(): Int

    suspend fun getAllReports(): List<PersistedCrashReport>

    fun insertReport(
        type: String,
        payload: String,
        source: String,
        label: String,
        createdAtMs: Long,
        timestamp: Long,
    ): Long?

    fun deleteOldest(count: Int)

    suspend fun getReportById(id: Long): PersistedCrashReport?
}
