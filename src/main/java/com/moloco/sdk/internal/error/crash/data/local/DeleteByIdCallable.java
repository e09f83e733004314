/*
 * Deletes one crash report by id through the DAO's shared delete statement inside a transaction
 * and returns Unit. An id that matches no row deletes nothing.
 */
package com.moloco.sdk.internal.error.crash.data.local;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public class DeleteByIdCallable implements Callable {
    public final CrashReportDaoImpl dao;
    public final long reportId;

    public DeleteByIdCallable(CrashReportDaoImpl dao, long reportId) {
        this.dao = dao;
        this.reportId = reportId;
    }

    @Override
    public final Object call() {
        SharedSQLiteStatement deleteByIdStatement = dao.deleteByIdStatement;
        SupportSQLiteStatement statement = deleteByIdStatement.acquire();
        statement.bindLong(1, this.reportId);
        RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            // This line is reached only when v() did not throw; otherwise the transaction ends
            // without being marked successful.
            database.setTransactionSuccessful();
            return Unit.INSTANCE;
        } finally {
            // The shared statement is released after the transaction ends, whether or not the
            // delete succeeded.
            database.endTransaction();
            deleteByIdStatement.release(statement);
        }
    }
}
