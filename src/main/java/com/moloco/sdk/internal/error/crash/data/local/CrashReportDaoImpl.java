/*
 * Holds the prepared SQL for the crash_reports table: one insert bound from a CrashReportEntity,
 * and five shared update or delete statements. Each statement is created once here against the
 * same database. Small Callable classes such as IncrementAttemptCallable later acquire, bind and
 * release them, wrapping each run in a transaction. Together they cover a stored report's retry
 * life: insert, bump attempt_count, push back not_before_ms, delete one row, and trim rows by age,
 * attempts or oldest first.
 */
package com.moloco.sdk.internal.error.crash.data.local;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class CrashReportDaoImpl implements CrashReportDao {
    public final RoomDatabase database;
    public final EntityInsertionAdapter __insertionAdapterOfCrashReportEntity;
    public final SharedSQLiteStatement deleteOldestStatement;
    public final SharedSQLiteStatement incrementAttemptStatement;
    public final SharedSQLiteStatement updateNotBeforeStatement;
    public final SharedSQLiteStatement deleteByIdStatement;
    public final SharedSQLiteStatement deleteExpiredStatement;

    public CrashReportDaoImpl(RoomDatabase __db) {
        this.database = __db;
        this.__insertionAdapterOfCrashReportEntity = new EntityInsertionAdapter(database) {
            @Override
            public final String createQuery() {
                // INSERT OR IGNORE drops a row that clashes with an existing key instead of
                // failing. nullif(?, 0) binds NULL in place of an id of 0, so an entity whose id
                // is still 0 never inserts the literal key 0. An entity with id 42 is stored as
                // 42, or ignored if that key already exists.
                return "INSERT OR IGNORE INTO `crash_reports` (`id`,`event_id`,`report_json`,`crash_app_version`,`reporting_url`,`crash_timestamp_ms`,`attempt_count`,`not_before_ms`,`created_at_ms`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
            }
            @Override
            public final void bind(SupportSQLiteStatement statement, Object entity) {
                // Parameter positions follow the column list in createQuery: 1 is id, 2 to 5 are
                // the nullable text columns, and 6 to 9 are the numeric ones. Reordering one side
                // without the other would store values in the wrong columns.
                CrashReportEntity report = (CrashReportEntity) entity;
                statement.bindLong(1, report.id);
                // Null strings are bound as SQL NULL explicitly rather than passed to bindString.
                if (report.eventId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, report.eventId);
                }
                if (report.reportJson == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, report.reportJson);
                }
                if (report.crashAppVersion == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, report.crashAppVersion);
                }
                if (report.reportingUrl == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, report.reportingUrl);
                }
                statement.bindLong(6, report.crashTimestampMs);
                // attemptCount is an int, widened to long for binding.
                statement.bindLong(7, (long)report.attemptCount);
                statement.bindLong(8, report.notBeforeMs);
                statement.bindLong(9, report.createdAtMs);
            }
        };
        this.deleteOldestStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // The bound value is a row count. With 3, the three rows with the smallest
                // created_at_ms are deleted, and 0 deletes none. In SQLite a negative LIMIT means
                // no limit, which deletes every row.
                return "DELETE FROM crash_reports WHERE id IN (SELECT id FROM crash_reports ORDER BY created_at_ms ASC LIMIT ?)";
            }
        };
        this.incrementAttemptStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // The increment happens in SQL rather than by writing back a value read earlier,
                // and an id that matches no row changes nothing.
                return "UPDATE crash_reports SET attempt_count = attempt_count + 1 WHERE id = ?";
            }
        };
        this.updateNotBeforeStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // Parameter 1 is the new not_before_ms and parameter 2 is the id, matching the
                // binding order in UpdateNotBeforeCallable.
                return "UPDATE crash_reports SET not_before_ms = ? WHERE id = ?";
            }
        };
        this.deleteByIdStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                return "DELETE FROM crash_reports WHERE id = ?";
            }
        };
        this.deleteExpiredStatement = new SharedSQLiteStatement(database) {
            @Override
            public final String createQuery() {
                // A row is removed if it meets either threshold. For example, with bound values
                // 1000 and 5, a row created at 900 is deleted, and so is a row with attempt_count
                // 5.
                return "DELETE FROM crash_reports WHERE created_at_ms < ? OR attempt_count >= ?";
            }
        };
    }
}
