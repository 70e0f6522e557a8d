/*
 * Stores the game lobby list in the shared GameDatabase through a lazily created singleton: saving
 * replaces all rows, and loading returns every stored row.
 */
package wo.game.zhui.db;

import java.util.List;

import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.model.GameLobbyInfo;

public class GameLobbyCache {
    public static volatile GameLobbyCache instance;
    public GameDatabase db;

    public GameLobbyCache() {
        //数据库
        db = GameDatabase.getInstance();
    }

    //单例
    public static GameLobbyCache getInstance() {
        if (instance == null) {
            synchronized (GamePointUtils.class) {
                if (instance == null) {
                    instance = new GameLobbyCache();
                }
            }
        }
        return instance;
    }

    //保存lobby数据
    public void saveLobbyInfos(List<GameLobbyInfo> lobbyInfos) {
        // Deleting first leaves the table holding exactly the given list, inserted in one
        // transaction; an empty list leaves it empty.
        db.getDaoSession().getGameLobbyInfoDao().deleteAll();
        db.getDaoSession().getGameLobbyInfoDao().insertInTx(lobbyInfos);
    }

    //读取lobby数据
    public List<GameLobbyInfo> loadLobbyInfos() {
        return db.getDaoSession().getGameLobbyInfoDao().loadAll();
    }
}
