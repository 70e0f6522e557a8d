// Stand-in for AndroidX SQLite (not served here): binds arguments onto a framework SQLiteProgram.
package androidx.sqlite.db.framework;

import android.database.sqlite.SQLiteProgram;
import androidx.sqlite.db.SupportSQLiteProgram;

class FrameworkSQLiteProgram implements SupportSQLiteProgram {
    private final SQLiteProgram mDelegate;

    FrameworkSQLiteProgram(SQLiteProgram delegate) { mDelegate = delegate; }

    @Override public void bindNull(int index) { mDelegate.bindNull(index); }
    @Override public void bindLong(int index, long value) { mDelegate.bindLong(index, value); }
    @Override public void bindDouble(int index, double value) { mDelegate.bindDouble(index, value); }
    @Override public void bindString(int index, String value) { mDelegate.bindString(index, value); }
    @Override public void bindBlob(int index, byte[] value) { mDelegate.bindBlob(index, value); }
    @Override public void clearBindings() { mDelegate.clearBindings(); }
    @Override public void close() { mDelegate.close(); }
}
