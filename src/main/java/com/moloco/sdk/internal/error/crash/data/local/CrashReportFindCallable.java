/*
 * Reads at most one crash report: it obtains a Cursor for the stored query via DBUtil.query, resolves each
 * column's position by name, and maps the first row into a CrashReportEntity, or returns null when
 * the cursor has no rows. The cursor and the query are both released on every path, including when
 * mapping throws.
 */
package com.moloco.sdk.internal.error.crash.data.local;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public class CrashReportFindCallable implements Callable {
    public final CrashReportDaoImpl database;
    public final RoomSQLiteQuery query;

    public CrashReportFindCallable(CrashReportDaoImpl crashReportDaoImpl, RoomSQLiteQuery query) {
        this.database = crashReportDaoImpl;
        this.query = query;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        CrashReportEntity crashReportEntity;
        Cursor cursor = DBUtil.query(this.database.database, this.query, false);
        try {
            // Positions are resolved by name once, so the mapping does not depend on the column
            // order of the query's result.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int eventIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "event_id");
            int reportJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "report_json");
            int appVersionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "crash_app_version");
            int reportingUrlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "reporting_url");
            int crashTimestampColumn = CursorUtil.getColumnIndexOrThrow(cursor, "crash_timestamp_ms");
            int attemptCountColumn = CursorUtil.getColumnIndexOrThrow(cursor, "attempt_count");
            int notBeforeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "not_before_ms");
            int createdAtColumn = CursorUtil.getColumnIndexOrThrow(cursor, "created_at_ms");
            // Only the first row is mapped; any further rows are ignored, and an empty result
            // yields null.
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(idColumn);
                // Text columns turn a SQL NULL into a Java null; numeric columns are read
                // directly.
                String eventId = cursor.isNull(eventIdColumn) ? null : cursor.getString(eventIdColumn);
                String reportJson = cursor.isNull(reportJsonColumn) ? null : cursor.getString(reportJsonColumn);
                String appVersion = cursor.isNull(appVersionColumn) ? null : cursor.getString(appVersionColumn);
                String reportingUrl = cursor.isNull(reportingUrlColumn) ? null : cursor.getString(reportingUrlColumn);
                crashReportEntity = new CrashReportEntity(id, eventId, reportJson, appVersion, reportingUrl, cursor.getLong(crashTimestampColumn), cursor.getInt(attemptCountColumn), cursor.getLong(notBeforeColumn), cursor.getLong(createdAtColumn));
            } else {
                crashReportEntity = null;
            }
            return crashReportEntity;
        } finally {
            cursor.close();
            // Releasing hands the query back to Room's shared pool, so it must not be used after
            // call returns.
            this.query.release();
        }
    }
}
