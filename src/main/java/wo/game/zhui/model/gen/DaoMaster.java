/*
 * Entry point to a greenDAO SQLite schema at version 8 with two tables, one for game lobby info
 * and one for game point data. createAllTables and dropAllTables run each DAO's table statement in
 * turn. OpenHelper creates the tables when a database is first opened. DevOpenHelper answers a
 * version upgrade by dropping every table and recreating it, which loses all stored rows. A
 * DaoMaster registers both DAO classes for one database, each newSession builds a DaoSession from
 * those registrations, and newDevSession chains helper, master and session in a single call.
 */
package wo.game.zhui.model.gen;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class DaoMaster extends AbstractDaoMaster {
    /**
     * Raising this number makes an existing database go through onUpgrade, which under
     * DevOpenHelper wipes both tables.
     */
    public static final int SCHEMA_VERSION = 8;

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        GameLobbyInfoDao.createTable(db, ifNotExists);
        GamePointDataDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        GameLobbyInfoDao.dropTable(db, ifExists);
        GamePointDataDao.dropTable(db, ifExists);
    }

    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false omits IF NOT EXISTS, so this works only on a database that has none of
            // these tables yet, which is the case when onCreate runs.
            createAllTables(db, false);
        }
    }

    /** Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            String message = "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables";
            // The tables are dropped with IF EXISTS, so a table that is already missing does not
            // stop the upgrade. The tables are then rebuilt with the new schema.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Every DAO class used by DaoSession must be registered here, because the session looks up
        // each DAO's config by its class.
        registerDaoClass(GameLobbyInfoDao.class);
        registerDaoClass(GamePointDataDao.class);
    }

    @Override
    public DaoSession newSession() {
        // The default session gets a Session identity scope, so loading the same key twice in one
        // session returns the same cached entity.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    public static DaoSession newDevSession(Context context, String name) {
        // The helper opens a writable database, creating or upgrading it as needed, before the
        // master and session are built on it.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
}
