/*
 * Room implementation of the crash report database, holding a single crash_reports table.
 * createOpenHelper wires a delegate that creates the schema, validates an existing one against an
 * expected TableInfo, and forwards create, open and destructive-migration events to the registered
 * RoomDatabase callbacks through the static accessors. The DAO is created lazily and shared by all
 * callers, and clearAllTables empties the table. The SQL in createAllTables, the expected shape in
 * onValidateSchema and the identity hash must change together, or opening an existing database
 * fails validation.
 */
package com.moloco.sdk.internal.error.crash.data.local;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;

import androidx.room.util.DBUtil;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CrashReportDb_Impl extends CrashReportDb {
    /**
     * Volatile so that a DAO published under the lock in getCrashReportDao is seen fully built by
     * threads that read it without locking.
     */
    public volatile CrashReportDao crashReportDao;

    // Accessors through which the open helper delegate reaches the database's callbacks.
    public static List getCallbacksOrNull(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForOpen(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForDropLoop(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreateCheck(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreate(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForCreateLoop(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForOpenCheck(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    public static List getCallbacksForOpenLoop(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }

    @Override // com.moloco.sdk.internal.error.crash.data.local.CrashReportDb
    public CrashReportDao getCrashReportDao() {
        // Fast path without locking once the DAO exists; the second null check inside the lock
        // keeps two racing threads from creating two DAOs.
        if (this.crashReportDao != null) {
            return this.crashReportDao;
        }
        CrashReportDao crashReportDao;
        synchronized (this) {
            if (this.crashReportDao == null) {
                this.crashReportDao = new CrashReportDaoImpl(this);
            }
            crashReportDao = this.crashReportDao;
        }
        return crashReportDao;
    }

    @Override // androidx.room.RoomDatabase
    public void clearAllTables() {
        // Room rejects this call on the main thread unless main-thread queries were allowed,
        // because the delete, checkpoint and vacuum below block on disk work.
        super.assertNotMainThread();
        SupportSQLiteDatabase writableDatabase = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Removes every crash report row; if setTransactionSuccessful is not reached,
            // endTransaction in the finally block rolls the delete back.
            writableDatabase.execSQL("DELETE FROM `crash_reports`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs only after the transaction has ended; the checkpoint cursor is closed at once
            // because only its side effect on the WAL file is wanted.
            writableDatabase.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it runs only when no outer
            // transaction is still open on this connection.
            if (!writableDatabase.inTransaction()) {
                writableDatabase.execSQL("VACUUM");
            }
        }
    }

    @Override // androidx.room.RoomDatabase
    public InvalidationTracker createInvalidationTracker() {
        // No shadow tables or view mappings; only the crash_reports table is observed for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "crash_reports");
    }

    @Override // androidx.room.RoomDatabase
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1 goes to the delegate; Room compares it with the stored version to
        // decide whether to create, migrate or drop the tables.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override // androidx.room.RoomOpenHelper.Delegate
            public void createAllTables(SupportSQLiteDatabase db) {
                SupportSQLiteDatabase delegate = db;
                // Every column is NOT NULL, so a row with a null text field cannot be stored; id
                // is assigned by AUTOINCREMENT.
                delegate.execSQL("CREATE TABLE IF NOT EXISTS `crash_reports` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_id` TEXT NOT NULL, `report_json` TEXT NOT NULL, `crash_app_version` TEXT NOT NULL, `reporting_url` TEXT NOT NULL, `crash_timestamp_ms` INTEGER NOT NULL, `attempt_count` INTEGER NOT NULL, `not_before_ms` INTEGER NOT NULL, `created_at_ms` INTEGER NOT NULL)");
                // The unique index allows at most one row per event_id, so inserting a second row
                // with the same event_id conflicts instead of adding a copy.
                delegate.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_crash_reports_event_id` ON `crash_reports` (`event_id`)");
                delegate.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash that Room reads on later opens to detect a
                // schema change.
                delegate.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '547f3eceacee21c07afe841edb491b6d')");
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `crash_reports`");
                // mCallbacks is null when no callbacks were registered, and then the notification
                // loop is skipped.
                List callbacks = CrashReportDb_Impl.getCallbacksOrNull(CrashReportDb_Impl.this);
                if (callbacks != null) {
                    // Each callback hears about the drop via onDestructiveMigration, after the
                    // table is already gone.
                    int size = CrashReportDb_Impl.getCallbacksForDrop(CrashReportDb_Impl.this).size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CrashReportDb_Impl.getCallbacksForDropLoop(CrashReportDb_Impl.this).get(i)).onDestructiveMigration(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onCreate(SupportSQLiteDatabase db) {
                // Runs once after createAllTables on a fresh database; callbacks receive onCreate
                // in their list order.
                List callbacks = CrashReportDb_Impl.getCallbacksForCreateCheck(CrashReportDb_Impl.this);
                if (callbacks != null) {
                    int size = CrashReportDb_Impl.getCallbacksForCreate(CrashReportDb_Impl.this).size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CrashReportDb_Impl.getCallbacksForCreateLoop(CrashReportDb_Impl.this).get(i)).onCreate(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored and the invalidation tracker initialized before callbacks
                // run, so each callback's onOpen sees both ready.
                CrashReportDb_Impl.setDatabase(CrashReportDb_Impl.this, db);
                CrashReportDb_Impl.initInvalidationTracker(CrashReportDb_Impl.this, db);
                List callbacks = CrashReportDb_Impl.getCallbacksForOpenCheck(CrashReportDb_Impl.this);
                if (callbacks != null) {
                    int size = CrashReportDb_Impl.getCallbacksForOpenLoop(CrashReportDb_Impl.this).size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) CrashReportDb_Impl.getCallbacksForOpen(CrashReportDb_Impl.this).get(i)).onOpen(db);
                    }
                }
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // androidx.room.RoomOpenHelper.Delegate
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // The expected shape mirrors the CREATE statement: nine columns, all NOT NULL and
                // without defaults, with id at primary-key position 1 and the rest at 0.
                HashMap<String, TableInfo.Column> columns = new HashMap<>(9);
                columns.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                columns.put("event_id", new TableInfo.Column("event_id", "TEXT", true, 0, null, 1));
                columns.put("report_json", new TableInfo.Column("report_json", "TEXT", true, 0, null, 1));
                columns.put("crash_app_version", new TableInfo.Column("crash_app_version", "TEXT", true, 0, null, 1));
                columns.put("reporting_url", new TableInfo.Column("reporting_url", "TEXT", true, 0, null, 1));
                columns.put("crash_timestamp_ms", new TableInfo.Column("crash_timestamp_ms", "INTEGER", true, 0, null, 1));
                columns.put("attempt_count", new TableInfo.Column("attempt_count", "INTEGER", true, 0, null, 1));
                columns.put("not_before_ms", new TableInfo.Column("not_before_ms", "INTEGER", true, 0, null, 1));
                columns.put("created_at_ms", new TableInfo.Column("created_at_ms", "INTEGER", true, 0, null, 1));
                HashSet<TableInfo.ForeignKey> foreignKeys = new HashSet<>(0);
                HashSet indices = new HashSet(1);
                // Unique, ascending, single-column index on event_id, matching the CREATE UNIQUE
                // INDEX statement.
                indices.add(new TableInfo.Index("index_crash_reports_event_id", true, Arrays.asList("event_id"), Arrays.asList("ASC")));
                TableInfo expected = new TableInfo("crash_reports", columns, foreignKeys, indices);
                TableInfo existing = TableInfo.read(db, "crash_reports");
                // Any difference in columns, keys or indices fails validation; Room then refuses
                // to open the database and reports both shapes from this message.
                if (!expected.equals(existing)) {
                    return new RoomOpenHelper.ValidationResult(false, "crash_reports(com.moloco.sdk.internal.error.crash.data.local.CrashReportEntity).\n Expected:\n" + expected + "\n Found:\n" + existing);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "547f3eceacee21c07afe841edb491b6d", "985845ad8db718101749b9b7ff800353");
        Context context = configuration.context;
        SupportSQLiteOpenHelper.Configuration.Builder builder = SupportSQLiteOpenHelper.Configuration.builder(context);
        // The database name and this Room helper go onto the builder, and the configuration's
        // sqliteOpenHelperFactory turns the built configuration into the helper that opens the
        // file.
        builder.name(configuration.name);
        builder.callback(openHelper);
        return configuration.sqliteOpenHelperFactory.create(builder.build());
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> map) {
        // No automatic migrations exist for this schema.
        return Arrays.asList(new Migration[0]);
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // androidx.room.RoomDatabase
    @NonNull
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap map = new HashMap();
        // The DAO needs no type converters, so its list is empty.
        map.put(CrashReportDao.class, Collections.emptyList());
        return map;
    }

    public static SupportSQLiteDatabase setDatabase(CrashReportDb_Impl impl, SupportSQLiteDatabase db) {
        // Stores the open connection in mDatabase for RoomDatabase to use and hands the same
        // handle back.
        impl.mDatabase = db;
        return db;
    }

    public static void initInvalidationTracker(CrashReportDb_Impl impl, SupportSQLiteDatabase db) {
        impl.internalInitInvalidationTracker(db);
    }

    /**
     * Reads the same mCallbacks field as the other accessors; dropAllTables uses it only to size
     * its loop.
     */
    public static List getCallbacksForDrop(CrashReportDb_Impl impl) {
        return impl.mCallbacks;
    }
}
