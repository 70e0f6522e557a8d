// Stand-in for AndroidX SQLite (not served here): the database operations Room uses.
package androidx.sqlite.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import java.io.Closeable;

public interface SupportSQLiteDatabase extends Closeable {
    SupportSQLiteStatement compileStatement(String sql);
    void beginTransaction();
    void setTransactionSuccessful();
    void endTransaction();
    boolean inTransaction();
    Cursor query(String query);
    Cursor query(String query, Object[] bindArgs);
    Cursor query(SupportSQLiteQuery query);
    long insert(String table, int conflictAlgorithm, ContentValues values) throws SQLException;
    int delete(String table, String whereClause, Object[] whereArgs);
    void execSQL(String sql) throws SQLException;
    void execSQL(String sql, Object[] bindArgs) throws SQLException;
    boolean isOpen();
    int getVersion();
    void setVersion(int version);
    String getPath();
}
