package meri.pluginsdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Content provider over one SQLite database of a plugin. The subclass names the database, its
 * version and how to create or migrate the tables; the first path segment of a uri is the table.
 */
public class PiDBProvider extends ContentProvider {

    /** Creates and migrates the database tables. */
    public interface SchemaCallback {
        void onCreate(SQLiteDatabase database);

        void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

        void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion);
    }

    private final String dbName;
    private final int dbVersion;
    private final SchemaCallback schemaCallback;
    private SQLiteOpenHelper helper;

    public PiDBProvider(String dbName, int dbVersion, SchemaCallback schemaCallback) {
        this.dbName = dbName;
        this.dbVersion = dbVersion;
        this.schemaCallback = schemaCallback;
    }

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), dbName, null, dbVersion) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                if (schemaCallback != null) {
                    schemaCallback.onCreate(db);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (schemaCallback != null) {
                    schemaCallback.onUpgrade(db, oldVersion, newVersion);
                }
            }

            @Override
            public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                if (schemaCallback != null) {
                    schemaCallback.onDowngrade(db, oldVersion, newVersion);
                }
            }
        };
        return true;
    }

    private static String table(Uri uri) {
        String table = uri.getPathSegments().isEmpty() ? null : uri.getPathSegments().get(0);
        if (table == null || !table.matches("[A-Za-z_][A-Za-z0-9_]*")) {
            throw new IllegalArgumentException("no table in " + uri);
        }
        return table;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/" + table(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(table(uri), null, values);
        return id < 0 ? null : Uri.withAppendedPath(uri, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(table(uri), selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(table(uri), values, selection, selectionArgs);
    }
}
