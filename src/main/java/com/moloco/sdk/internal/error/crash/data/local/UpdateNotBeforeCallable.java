/*
 * Sets not_before_ms for one crash report through the DAO's shared update statement, inside a
 * transaction, and returns Unit. The constructor takes dao, then the new not_before_ms, then the
 * id. The two longs are bound as parameters 1 and 2 in that same order, so swapping them at a call
 * site would target the wrong row.
 */
package com.moloco.sdk.internal.error.crash.data.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class UpdateNotBeforeCallable implements Callable {
    public final CrashReportDaoImpl dao;
    public final long notBeforeMs;
    public final long reportId;

    public UpdateNotBeforeCallable(CrashReportDaoImpl dao, long notBeforeMs2, long reportId2) {
        this.dao = dao;
        this.notBeforeMs = notBeforeMs2;
        this.reportId = reportId2;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement updateNotBeforeStatement = dao.updateNotBeforeStatement;
        SupportSQLiteStatement statement = updateNotBeforeStatement.acquire();
        // The binding order matches the UPDATE text: the value first, the id second.
        statement.bindLong(1, this.notBeforeMs);
        statement.bindLong(2, this.reportId);
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // The transaction is always ended and the shared statement always released, even when
            // v() throws.
            database.endTransaction();
            updateNotBeforeStatement.release(statement);
        }
    }
}
