/*
 * Implements CrashReportDao2 by running SQL against the crash_reports table, using the database,
 * statements and insertion adapter of the CrashReportDaoImpl that database is cast to. Blocking
 * methods assert they are not in a suspending transaction and wrap writes in explicit
 * transactions. Suspend reads go through CoroutinesRoom.execute with a CancellationSignal and a callable, and the
 * rows they return map to PersistedCrashReport.
 */
package com.moloco.sdk.internal.error.crash.data.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.moloco.sdk.internal.error.crash.model.PersistedCrashReport

/**
 * Room implementation of local crash report data source.
 */
@Suppress("UNCHECKED_CAST")
internal class LocalCrashReportDataSource(val database: CrashReportDao) : CrashReportDao2 {

    override fun getReportCount(): Int {
        val dao = database as CrashReportDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM crash_reports", 0)
        val db = dao.database
        db.assertNotSuspendingTransaction()
        val cursor: Cursor = db.query(query, null)
        try {
            // An empty cursor yields 0, and the finally block closes the cursor and releases the
            // query whether or not reading succeeds.
            return if (cursor.moveToFirst()) cursor.getInt(0) else 0
        } finally {
            cursor.close()
            query.release()
        }
    }

    override suspend fun getAllReports(): List<PersistedCrashReport> {
        val dao = database as CrashReportDaoImpl
        // Ascending creation time puts the oldest report first.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM crash_reports ORDER BY created_at_ms ASC", 0)
        val signal = CancellationSignal()
        val entities: List<CrashReportEntity> = CoroutinesRoom.execute(dao.database, false, signal, CrashReportLoader(dao, query)) as List<CrashReportEntity>
        return entities
            .map { it.toPersistedCrashReport() }
    }

    override fun insertReport(
        type: String,
        payload: String,
        source: String,
        label: String,
        createdAtMs: Long,
        timestamp: Long,
    ): Long? {
        val entity = CrashReportEntity(
            0L,
            type,
            payload,
            source,
            label,
            timestamp,
            0,
            0L,
            createdAtMs,
        )
        val dao = database as CrashReportDaoImpl
        val db = dao.database
        db.assertNotSuspendingTransaction()
        // The transaction is committed only if the adapter returns without throwing; otherwise
        // endTransaction in the finally block rolls it back and the exception propagates.
        db.beginTransaction()
        val insertedId = try {
            val id = dao.__insertionAdapterOfCrashReportEntity.insertAndReturnId(entity)
            db.setTransactionSuccessful()
            id
        } finally {
            db.endTransaction()
        }
        // Room reports a failed insert as -1
        return insertedId
            .takeIf { it != -1L }
    }

    override fun deleteOldest(count: Int) {
        val dao = database as CrashReportDaoImpl
        val db = dao.database
        db.assertNotSuspendingTransaction()
        val sharedStatement = dao.deleteOldestStatement
        // The statement is shared, so it is acquired here, bound with count as its single
        // parameter, and released in the finally block for the next caller.
        val statement = sharedStatement.acquire()
        statement.bindLong(1, count.toLong())
        db.beginTransaction()
        try {
            statement.executeUpdateDelete()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            sharedStatement.release(statement)
        }
    }

    override suspend fun getReportById(id: Long): PersistedCrashReport? {
        val dao = database as CrashReportDaoImpl
        val query = RoomSQLiteQuery.acquire("SELECT * FROM crash_reports WHERE id = ?", 1)
        query.bindLong(1, id)
        val signal = CancellationSignal()
        val entity: CrashReportEntity? = CoroutinesRoom.execute(dao.database, false, signal, CrashReportFindCallable(dao, query)) as CrashReportEntity?
        // A missing id gives a null entity, so the result is null.
        return entity?.toPersistedCrashReport()
    }

    /**
     * Copies every entity column into PersistedCrashReport by position, so the argument order must match
     * its constructor.
     */
    private fun CrashReportEntity.toPersistedCrashReport(): PersistedCrashReport =
        PersistedCrashReport(id, eventId, reportJson, crashAppVersion, reportingUrl, createdAtMs, attemptCount, notBeforeMs, crashTimestampMs)
}
