/*
 * Opens Game_DB once per process through GameDbOpenHelper and keeps a DaoMaster plus one shared
 * DaoSession. getInstance lazily creates the singleton with double-checked locking on a volatile
 * field.
 */
package wo.game.zhui.db;

import android.database.sqlite.SQLiteDatabase;

import wo.game.zhui.GamePlugGlobl;
import wo.game.zhui.model.gen.DaoMaster;
import wo.game.zhui.model.gen.DaoSession;

/**
 * 数据库
 *  单例
 */
public class GameDatabase {
    //单例模式
    public static final String DB_NAME = "Game_DB";
    public SQLiteDatabase database;
    public DaoMaster daoMaster;
    public static volatile GameDatabase instance;
    public DaoSession daoSession;

    public GameDatabase() {
        //数据库更新时，升级助手
        GameDbOpenHelper dbOpenHelper = new GameDbOpenHelper(GamePlugGlobl.getContext(), DB_NAME, null);
        // Opening for writing runs any pending create or upgrade, during the first getInstance
        // call.
        database = dbOpenHelper.getWritableDatabase();
        //执行数据库的各种增删改查的操作对象
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();
    }

    public static GameDatabase getInstance() {
        if (instance == null) {
            synchronized (GameDatabase.class) {
                if (instance == null) {
                    instance = new GameDatabase();
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * Makes a new session with its own entity cache on each call, unlike getDaoSession.
     */
    public DaoSession createSession() {
        return daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}
