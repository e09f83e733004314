/*
 * Stores crash reports through a CrashReportDao2, keeping their count under a configured cap and
 * pruning old or over-attempted rows. The config supplier is called on every operation, so the
 * limits are read fresh each time. The suspend deletes reach the CrashReportDaoImpl behind a
 * LocalCrashReportDataSource and hand it to CoroutinesRoom.execute with a callable.
 */
package com.moloco.sdk.internal.error.crash.data

import androidx.room.CoroutinesRoom
import com.moloco.sdk.internal.error.crash.CrashReportConfig
import com.moloco.sdk.internal.error.crash.data.local.CrashReportDao2
import com.moloco.sdk.internal.error.crash.data.local.CrashReportDaoImpl
import com.moloco.sdk.internal.error.crash.data.local.CrashReportUpdateCallable
import com.moloco.sdk.internal.error.crash.data.local.DeleteByIdCallable
import com.moloco.sdk.internal.error.crash.data.local.IncrementAttemptCallable
import com.moloco.sdk.internal.error.crash.data.local.LocalCrashReportDataSource
import com.moloco.sdk.internal.error.crash.data.local.UpdateNotBeforeCallable
import com.moloco.sdk.internal.error.crash.model.CrashReport
import com.moloco.sdk.internal.error.crash.model.CrashReportSerializer
import com.moloco.sdk.internal.error.crash.model.PersistedCrashReport

@Suppress("UNCHECKED_CAST")
internal class CrashReportRepository2(private val localSource: CrashReportDao2, private val clock: () -> CrashReportConfig = { CrashReportConfig() }) : CrashReportRepository {

    fun insertReport(report: CrashReport, source: String, label: String, timestamp: Long): Long? {
        // Any exception from serializing, counting, deleting or inserting makes this method return
        // null, and so does a failed insert.
        return runCatching {
            val payload = CrashReportSerializer.json.encodeToString(CrashReport.serializer(), report)

            // Make room so the stored reports stay within the configured maximum
            val overflowCount = localSource.getReportCount() - clock().maxReports + 1
            // With 10 stored and maxReports 10, overflowCount is 1, so one oldest row goes and 10
            // remain after the insert; with 5 stored it is negative and nothing is deleted.
            if (overflowCount > 0) {
                localSource.deleteOldest(overflowCount)
            }

            // createdAtMs turns the report's seconds into milliseconds, so 12 becomes 12000.
            localSource.insertReport(
                type = report.id,
                payload = payload,
                source = source,
                label = label,
                createdAtMs = report.timestamp * 1000L,
                timestamp = timestamp,
            )
        }.getOrNull()
    }

    suspend fun deleteReportsBefore(timestamp: Long) {
        // Both delete methods need exactly this layering, and any other CrashReportDao2 or
        // CrashReportDao fails the cast.
        val dao = (localSource as LocalCrashReportDataSource).database as CrashReportDaoImpl
        CoroutinesRoom.execute(dao.database, true, DeleteByIdCallable(dao, timestamp))
    }

    suspend fun cleanupReports(timestamp: Long): List<PersistedCrashReport> {
        val config = clock()
        // With timestamp 10000 and retentionMs 3000, the cutoff is 7000.
        val retentionCutoff = timestamp - config.retentionMs
        val maxAttempts = config.maxAttempts

        // Remove reports past the retention cutoff or attempt limit, then return what is left
        val dao = (localSource as LocalCrashReportDataSource).database as CrashReportDaoImpl
        CoroutinesRoom.execute(dao.database, true, CrashReportUpdateCallable(dao, retentionCutoff, maxAttempts))

        return localSource.getAllReports()
    }

    suspend fun getReportById(id: Long): PersistedCrashReport? = localSource.getReportById(id)

    suspend fun updateNotBefore(id: Long, notBeforeMs: Long) {
        val dao = (localSource as LocalCrashReportDataSource).database as CrashReportDaoImpl
        CoroutinesRoom.execute(dao.database, true, UpdateNotBeforeCallable(dao, notBeforeMs, id))
    }

    suspend fun incrementAttemptCountFor(id: Long) {
        val dao = (localSource as LocalCrashReportDataSource).database as CrashReportDaoImpl
        CoroutinesRoom.execute(dao.database, true, IncrementAttemptCallable(dao, id))
    }
}
