/*
 * Room database for CrashReportEntity rows, built once per process and shared through getDatabase.
 */
package com.moloco.sdk.internal.error.crash.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [CrashReportEntity::class],
    version = CrashReportDb.VERSION,
)
internal abstract class CrashReportDb : RoomDatabase() {
    abstract fun getCrashReportDao(): CrashReportDao

    companion object {
        const val VERSION = 1
        const val DATABASE_NAME = "moloco-crash-reports-db"

        @Volatile
        private var INSTANCE: CrashReportDb? = null

        /**
         * Double-checked locking: the volatile field skips the lock once it is set, and the second
         * check inside synchronized stops two threads from both building a database; the
         * application context keeps no Activity alive.
         */
        fun getDatabase(context: Context): CrashReportDb =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    CrashReportDb::class.java,
                    DATABASE_NAME,
                )
                    .allowMainThreadQueries()
                    .build()
                    .also { INSTANCE = it }
            }
    }
}
