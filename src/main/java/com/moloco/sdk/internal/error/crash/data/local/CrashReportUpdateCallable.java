/*
 * Runs the DAO's shared deleteExpiredStatement inside a transaction, with reportId bound to
 * parameter 1 and attempts to parameter 2, and returns the affected row count as an Integer.
 */
package com.moloco.sdk.internal.error.crash.data.local;

import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public class CrashReportUpdateCallable implements Callable {
    public final CrashReportDaoImpl database;
    public final long reportId;
    public final int attempts;

    public CrashReportUpdateCallable(CrashReportDaoImpl crashReportDaoImpl, long reportId, int attempts) {
        this.database = crashReportDaoImpl;
        this.reportId = reportId;
        this.attempts = attempts;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        SharedSQLiteStatement sharedStatement;
        sharedStatement = this.database.deleteExpiredStatement;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindLong(1, this.reportId);
        statement.bindLong(2, this.attempts);
        this.database.database.beginTransaction();
        try {
            // The count is zero when no row matched the bound values.
            Integer updatedRows = Integer.valueOf(statement.executeUpdateDelete());
            this.database.database.setTransactionSuccessful();
            return updatedRows;
        } finally {
            // endTransaction rolls back if the update threw; the statement is released afterwards,
            // so the shared instance can be acquired again even after a failure.
            this.database.database.endTransaction();
            sharedStatement.release(statement);
        }
    }
}
