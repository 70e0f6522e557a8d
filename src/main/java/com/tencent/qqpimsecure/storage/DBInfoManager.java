package com.tencent.qqpimsecure.storage;

import android.content.ContentValues;
import android.database.Cursor;

import unnamed.DbHandle;

/**
 * Keeps the version of each table group in a small table of the same database.
 */
public class DBInfoManager {

    private static final String TABLE = "db_group_info";
    private static final String COL_NAME = "group_name";
    private static final String COL_VERSION = "group_version";

    private final DbHandle mHandle;
    private boolean mTableReady;

    public DBInfoManager(DbHandle handle) {
        mHandle = handle;
    }

    private void ensureTable() {
        if (!mTableReady) {
            mHandle.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COL_NAME
                    + " TEXT PRIMARY KEY, " + COL_VERSION + " INTEGER)");
            mTableReady = true;
        }
    }

    /** Returns the stored version of the group, or 0 when the group is not recorded. */
    public int getVersion(String groupName) {
        ensureTable();
        Cursor cursor = null;
        try {
            cursor = mHandle.query(TABLE, new String[]{COL_VERSION}, COL_NAME + "=?",
                    new String[]{groupName}, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    public void add(String groupName, int version) {
        ensureTable();
        ContentValues values = new ContentValues();
        values.put(COL_NAME, groupName);
        values.put(COL_VERSION, version);
        mHandle.getDatabase().insertWithOnConflict(TABLE, null, values,
                android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void update(String groupName, int version) {
        ensureTable();
        ContentValues values = new ContentValues();
        values.put(COL_VERSION, version);
        if (mHandle.update(TABLE, values, COL_NAME + "=?", new String[]{groupName}) == 0) {
            add(groupName, version);
        }
    }
}
