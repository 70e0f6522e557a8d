/*
 * Opens the greenDAO database and handles schema version changes through MigrationHelper. Its
 * listener drops and recreates all tables via DaoMaster, and GamePointDataDao is the DAO class
 * passed to it.
 */
package wo.game.zhui.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;

import org.greenrobot.greendao.database.Database;

import wo.game.zhui.model.gen.DaoMaster;
import wo.game.zhui.model.gen.GamePointDataDao;

public class GameDbOpenHelper extends DaoMaster.OpenHelper {
    public GameDbOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Skips migration on a null handle or when the version did not actually decrease.
        if (db == null || oldVersion <= newVersion) {
            return;
        }
        // Runs the same migration as onUpgrade, so a downgrade rebuilds the schema instead of
        // failing as the base SQLiteOpenHelper does.
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, GamePointDataDao.class);
    }

    /**
     * Used for any version increase regardless of step size; oldVersion and newVersion are not
     * examined.
     */
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }

            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, GamePointDataDao.class);

    }

}
