package meri.pluginsdk;

import android.database.sqlite.SQLiteDatabase;

import unnamed.DbHandle;

/**
 * A plugin's description of one versioned group of tables. The host creates, upgrades or
 * downgrades the group and hands the creator an executor for its SQL.
 * <p>
 * The executor types form one chain ({@link DBOperator} is all of them), so a creator overrides
 * the callbacks for whichever executor type it names; the others pass the call on to it.
 */
public interface IDBCreator {

    enum DBType {
        QQSECURE,
        QQSECURE_UD,
        ENCRYPT_QQSECURE
    }

    /** Runs one SQL statement. */
    interface a {
        void a(String sql);
    }

    interface Database extends a {
        void execSQL(String sql);

        void execute(String sql);
    }

    interface SqlExecutor extends Database {
    }

    interface SQLExecutor extends SqlExecutor {
    }

    DBType getDBType();

    String getGroupName();

    int getGroupVersion();

    default void onCreate(a db) {
    }

    default void onCreate(Database db) {
        onCreate((a) db);
    }

    default void onCreate(SqlExecutor db) {
        onCreate((Database) db);
    }

    default void onCreate(SQLExecutor db) {
        onCreate((SqlExecutor) db);
    }

    default void onUpgrade(a db, int oldVersion, int newVersion) {
    }

    default void onUpgrade(Database db, int oldVersion, int newVersion) {
        onUpgrade((a) db, oldVersion, newVersion);
    }

    default void onUpgrade(SqlExecutor db, int oldVersion, int newVersion) {
        onUpgrade((Database) db, oldVersion, newVersion);
    }

    default void onUpgrade(SQLExecutor db, int oldVersion, int newVersion) {
        onUpgrade((SqlExecutor) db, oldVersion, newVersion);
    }

    default void onDowngrade(a db, int oldVersion, int newVersion) {
    }

    default void onDowngrade(Database db, int oldVersion, int newVersion) {
        onDowngrade((a) db, oldVersion, newVersion);
    }

    default void onDowngrade(SqlExecutor db, int oldVersion, int newVersion) {
        onDowngrade((Database) db, oldVersion, newVersion);
    }

    default void onDowngrade(SQLExecutor db, int oldVersion, int newVersion) {
        onDowngrade((SqlExecutor) db, oldVersion, newVersion);
    }

    /**
     * Runs the creators' statements on one database inside a single transaction, which is
     * opened by the first statement and committed by {@link #finish()}.
     */
    class DBOperator implements SQLExecutor {

        private final DbHandle mHandle;
        private SQLiteDatabase mDatabase;

        public DBOperator(DbHandle handle) {
            mHandle = handle;
        }

        @Override
        public void a(String sql) {
            execSQL(sql);
        }

        @Override
        public void execute(String sql) {
            execSQL(sql);
        }

        @Override
        public synchronized void execSQL(String sql) {
            if (sql == null || sql.length() == 0) {
                return;
            }
            if (mDatabase == null) {
                mDatabase = mHandle.getDatabase();
                mDatabase.beginTransaction();
            }
            mDatabase.execSQL(sql);
        }

        /** Commits what was run so far; a later statement opens a new transaction. */
        public synchronized void finish() {
            if (mDatabase == null) {
                return;
            }
            try {
                mDatabase.setTransactionSuccessful();
            } finally {
                mDatabase.endTransaction();
                mDatabase = null;
            }
        }
    }
}
