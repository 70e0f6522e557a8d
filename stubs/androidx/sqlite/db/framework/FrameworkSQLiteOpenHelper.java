// Stand-in for AndroidX SQLite (not served here): SupportSQLiteOpenHelper over the framework SQLiteOpenHelper.
package androidx.sqlite.db.framework;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

final class FrameworkSQLiteOpenHelper implements SupportSQLiteOpenHelper {
    private final Helper mHelper;

    FrameworkSQLiteOpenHelper(Context context, String name, Callback callback) {
        mHelper = new Helper(context, name, callback);
    }

    @Override public String getDatabaseName() { return mHelper.getDatabaseName(); }

    @Override public SupportSQLiteDatabase getWritableDatabase() { return mHelper.wrap(mHelper.getWritableDatabase()); }

    @Override public SupportSQLiteDatabase getReadableDatabase() { return mHelper.wrap(mHelper.getReadableDatabase()); }

    @Override public void close() { mHelper.close(); }

    private static final class Helper extends SQLiteOpenHelper {
        private final Callback mCallback;
        private FrameworkSQLiteDatabase mWrapped;

        Helper(Context context, String name, Callback callback) {
            super(context, name, null, callback.version);
            mCallback = callback;
        }

        synchronized FrameworkSQLiteDatabase wrap(SQLiteDatabase db) {
            if (mWrapped == null || mWrapped.raw() != db) mWrapped = new FrameworkSQLiteDatabase(db);
            return mWrapped;
        }

        @Override public void onConfigure(SQLiteDatabase db) { mCallback.onConfigure(wrap(db)); }

        @Override public void onCreate(SQLiteDatabase db) { mCallback.onCreate(wrap(db)); }

        @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            mCallback.onUpgrade(wrap(db), oldVersion, newVersion);
        }

        @Override public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            mCallback.onDowngrade(wrap(db), oldVersion, newVersion);
        }

        @Override public void onOpen(SQLiteDatabase db) { mCallback.onOpen(wrap(db)); }

        @Override public synchronized void close() {
            super.close();
            mWrapped = null;
        }
    }
}
