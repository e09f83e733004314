/*
 * Implements CrashReportDao2 by running SQL against the crash_reports table, using the database,
 * statements and insertion adapter of the CrashReportDaoImpl that database is cast to. Blocking
 * methods assert they are not in a suspending transaction and wrap writes in explicit
 * transactions. Suspend reads go through p.a with a CancellationSignal and a callable, and the
 * rows they return map to CrashReport2.
 */
package com.moloco.sdk.internal.error.crash.data.local

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.RoomSQLiteQuery
import androidx.room.p
import com.moloco.sdk.internal.error.crash.model.CrashReport2

/**
 * Room implementation of local crash report data source.
 */
internal class LocalCrashReportDataSource(val database: CrashReportDao) : CrashReportDao2 {

    override fun getReportCount(): Int {
        val dao = database as CrashReportDaoImpl
        val query = RoomSQLiteQuery.a(0, "SELECT COUNT(*) FROM crash_reports")
        val db = dao.db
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

    override suspend fun getAllReports(): List<CrashReport2> {
        val dao = database as CrashReportDaoImpl
        // Ascending creation time puts the oldest report first.
        val query = RoomSQLiteQuery.a(0, "SELECT * FROM crash_reports ORDER BY created_at_ms ASC")
        val signal = CancellationSignal()
        val entities: List<CrashReportEntity> = p.a(dao.db, signal, GetAllReportsCallable(dao, query))
        return entities
            .map { it.toCrashReport2() }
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
            type = type,
            payload = payload,
            source = source,
            label = label,
            createdAtMs = createdAtMs,
            timestamp = timestamp,
        )
        val dao = database as CrashReportDaoImpl
        val db = dao.db
        db.assertNotSuspendingTransaction()
        // The transaction is committed only if the adapter returns without throwing; otherwise
        // endTransaction in the finally block rolls it back and the exception propagates.
        db.beginTransaction()
        val insertedId = try {
            val id = dao.insertionAdapter.insertAndReturnId(entity)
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
        val db = dao.db
        db.assertNotSuspendingTransaction()
        val sharedStatement = dao.deleteOldestStatement
        // The statement is shared, so it is acquired here, bound with count as its single
        // parameter, and released in the finally block for the next caller.
        val statement = sharedStatement.acquire()
        statement.bindLong(1, count.toLong())
        db.beginTransaction()
        try {
            statement.v()
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
            sharedStatement.release(statement)
        }
    }

    override suspend fun getReportById(id: Long): CrashReport2? {
        val dao = database as CrashReportDaoImpl
        val query = RoomSQLiteQuery.a(1, "SELECT * FROM crash_reports WHERE id = ?")
        query.bindLong(1, id)
        val signal = CancellationSignal()
        val entity: CrashReportEntity? = p.a(dao.db, signal, GetReportByIdCallable(dao, query))
        // A missing id gives a null entity, so the result is null.
        return entity?.toCrashReport2()
    }

    /**
     * Copies every entity column into CrashReport2 by position, so the argument order must match
     * its constructor.
     */
    private fun CrashReportEntity.toCrashReport2(): CrashReport2 =
        CrashReport2(id, type, payload, source, label, createdAtMs, attempts, notBeforeMs, timestamp)
}
