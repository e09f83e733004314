/*
 * Reacts to a corruption report from SQLite on one database. It wraps the raw database through
 * OpenHelper.Companion.a, logs the path, and then hands file paths to Callback.a. A closed
 * database hands over only its own path. An open one first reads its attached databases, then
 * closes, and in finally hands over each attached path, or only the main path if that list could
 * not be read.
 */
package androidx.sqlite.db.framework;

import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.util.Pair;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class b implements DatabaseErrorHandler {
	public final SupportSQLiteOpenHelper.Callback a;
	public final FrameworkSQLiteOpenHelper.DBRefHolder b;

	public b(SupportSQLiteOpenHelper.Callback callback, FrameworkSQLiteOpenHelper.DBRefHolder dbRefHolder) {
		this.a = callback;
		this.b = dbRefHolder;
	}

	@Override
	public final void onCorruption(SQLiteDatabase dbObj) {
		// reading this field makes sure OpenHelper is initialized
		int i = FrameworkSQLiteOpenHelper.OpenHelper.h;

		this.a.getClass();
		dbObj.getClass();
		// The wrapper supplies a_4, the framework database whose open state, path and attached
		// list drive the rest.
		FrameworkSQLiteDatabase db = FrameworkSQLiteOpenHelper.OpenHelper.Companion.a(this.b, dbObj);

		Log.e("SupportSQLite", "Corruption reported by sqlite on database: " + db.a_4.getPath());
		SQLiteDatabase sqliteDatabase = db.a_4;
		// The attached list cannot be read from a closed database, so only the main path, when not
		// null, goes to Callback.a.
		if (!sqliteDatabase.isOpen()) {
			String databasePath = sqliteDatabase.getPath();
			if (databasePath != null) {
				SupportSQLiteOpenHelper.Callback.a(databasePath);
				return;
			}
			return;
		}
		List list = null;
		try {
			try {
				// The list is read before close() because finally needs it afterwards; a
				// SQLiteException leaves it null, which falls back to the main path.
				list = sqliteDatabase.getAttachedDbs();
			} catch (SQLiteException unused) {
			}
			try {
				if (false) {
					throw new IOException();
				}
				// A close failure is swallowed so that finally still passes the paths on.
				db.close();
			} catch (IOException ignored) {
			}
		} finally {
			// delete the files of every attached database, or of the main one
			if (list != null) {
				Iterator it = list.iterator();
				while (it.hasNext()) {
					// Each Pair from getAttachedDbs holds a database name and its file path; the
					// path, in second, is used.
					String second = (String) ((Pair) it.next()).second;
					second.getClass();
					SupportSQLiteOpenHelper.Callback.a(second);
				}
			} else {
				String databasePath2 = sqliteDatabase.getPath();
				if (databasePath2 != null) {
					SupportSQLiteOpenHelper.Callback.a(databasePath2);
				}
			}
		}
	}
}
