/*
 * Runs the DAO's shared increment-attempt statement for one report id inside a database
 * transaction and returns Unit. This lets the work be handed to code that expects a Callable.
 */
package com.moloco.sdk.internal.error.crash.data.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class IncrementAttemptCallable implements Callable {
    public final CrashReportDaoImpl dao;
    public final long reportId;

    public IncrementAttemptCallable(CrashReportDaoImpl dao, long reportId) {
        this.dao = dao;
        this.reportId = reportId;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement incrementAttemptStatement = dao.incrementAttemptStatement;
        SupportSQLiteStatement statement = incrementAttemptStatement.acquire();
        // The id is bound before the transaction begins, and the statement stays acquired until
        // the finally block.
        statement.bindLong(1, this.reportId);
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // The transaction is marked successful only after v() returns. If v() throws,
            // endTransaction closes the transaction without that mark.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // The transaction is ended before the statement is released, on success and on failure
            // alike, so the shared statement is always given back.
            database.endTransaction();
            incrementAttemptStatement.release(statement);
        }
    }
}
