/*
 * Reads rows of the crash_reports table into a list of CrashReportEntity objects, packaged as a
 * Callable. The DAO supplies the database and the caller supplies the prepared query. call()
 * obtains a cursor from DBUtil.query and looks up each named column once through CursorUtil. It then walks the
 * cursor row by row and always closes the cursor and releases the query afterwards, so the query
 * is released after this single run.
 */
package com.moloco.sdk.internal.error.crash.data.local;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class CrashReportLoader implements Callable {
    public final CrashReportDaoImpl dao;
    public final RoomSQLiteQuery query;

    public CrashReportLoader(CrashReportDaoImpl crashReportDaoImpl, RoomSQLiteQuery query2) {
        this.dao = crashReportDaoImpl;
        this.query = query2;
    }

    @Override
    public final Object call() {
        CrashReportDaoImpl crashReportDaoImpl = this.dao;
        RoomDatabase roomDatabase = crashReportDaoImpl.database;
        RoomSQLiteQuery room_sql_query = this.query;
        Cursor c = DBUtil.query(roomDatabase, room_sql_query, false);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "event_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "report_json");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "crash_app_version");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "reporting_url");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c, "crash_timestamp_ms");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c, "attempt_count");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(c, "not_before_ms");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(c, "created_at_ms");
            // The list is sized from the cursor's row count up front, and an empty result gives an
            // empty list rather than null.
            ArrayList arrayList = new ArrayList(c.getCount());
            while (c.moveToNext()) {
                // The text columns become null when the stored value is NULL, while the id,
                // timestamps and attempt count are read with no null check. The arguments must
                // follow the CrashReportEntity constructor order: id, eventId, reportJson,
                // crashAppVersion, reportingUrl, crashTimestampMs, attemptCount, notBeforeMs,
                // createdAtMs.
                arrayList.add(new CrashReportEntity(c.getLong(columnIndexOrThrow), c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2), c.isNull(columnIndexOrThrow3) ? null : c.getString(columnIndexOrThrow3), c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4), c.isNull(columnIndexOrThrow5) ? null : c.getString(columnIndexOrThrow5), c.getLong(columnIndexOrThrow6), c.getInt(columnIndexOrThrow7), c.getLong(columnIndexOrThrow8), c.getLong(columnIndexOrThrow9)));
            }
            return arrayList;
        } finally {
            c.close();
            room_sql_query.release();
        }
    }
}
