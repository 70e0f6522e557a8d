// Stand-in for AndroidX SQLite (not served here): SupportSQLiteDatabase over android.database.sqlite.SQLiteDatabase.
package androidx.sqlite.db.framework;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

final class FrameworkSQLiteDatabase implements SupportSQLiteDatabase {
    private static final String[] NO_ARGS = new String[0];
    private final SQLiteDatabase mDb;

    FrameworkSQLiteDatabase(SQLiteDatabase db) { mDb = db; }

    SQLiteDatabase raw() { return mDb; }

    @Override public SupportSQLiteStatement compileStatement(String sql) {
        return new FrameworkSQLiteStatement(mDb.compileStatement(sql));
    }

    @Override public void beginTransaction() { mDb.beginTransaction(); }
    @Override public void setTransactionSuccessful() { mDb.setTransactionSuccessful(); }
    @Override public void endTransaction() { mDb.endTransaction(); }
    @Override public boolean inTransaction() { return mDb.inTransaction(); }

    @Override public Cursor query(String query) { return query(new SimpleSQLiteQuery(query)); }

    @Override public Cursor query(String query, Object[] bindArgs) { return query(new SimpleSQLiteQuery(query, bindArgs)); }

    @Override public Cursor query(final SupportSQLiteQuery supportQuery) {
        return mDb.rawQueryWithFactory((db, driver, editTable, query) -> {
            supportQuery.bindTo(new FrameworkSQLiteProgram(query));
            return new SQLiteCursor(driver, editTable, query);
        }, supportQuery.getSql(), NO_ARGS, null);
    }

    @Override public long insert(String table, int conflictAlgorithm, ContentValues values) {
        return mDb.insertWithOnConflict(table, null, values, conflictAlgorithm);
    }

    @Override public int delete(String table, String whereClause, Object[] whereArgs) {
        String sql = "DELETE FROM " + table + (whereClause == null || whereClause.isEmpty() ? "" : " WHERE " + whereClause);
        SupportSQLiteStatement st = compileStatement(sql);
        SimpleSQLiteQuery.bind(st, whereArgs);
        return st.executeUpdateDelete();
    }

    @Override public void execSQL(String sql) { mDb.execSQL(sql); }

    @Override public void execSQL(String sql, Object[] bindArgs) { mDb.execSQL(sql, bindArgs); }

    @Override public boolean isOpen() { return mDb.isOpen(); }
    @Override public int getVersion() { return mDb.getVersion(); }
    @Override public void setVersion(int version) { mDb.setVersion(version); }
    @Override public String getPath() { return mDb.getPath(); }
    @Override public void close() { mDb.close(); }
}
