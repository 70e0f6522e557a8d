/*
 * Builds the per-session DAOs. For each of the two entities it clones the config that DaoMaster
 * registered, gives the clone an identity scope of the requested type, builds the DAO on it and
 * registers that DAO by entity class. Cloning gives each session its own entity cache, separate
 * from other sessions on the same master. clear empties both caches, so later loads read fresh
 * rows.
 */
package wo.game.zhui.model.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import wo.game.zhui.model.GameLobbyInfo;
import wo.game.zhui.model.GamePointData;

public class DaoSession extends AbstractDaoSession {

    public final DaoConfig gameLobbyInfoDaoConfig;
    public final DaoConfig gamePointDataDaoConfig;

    public final GameLobbyInfoDao gameLobbyInfoDao;
    public final GamePointDataDao gamePointDataDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // If GameLobbyInfoDao had not been registered with the master, get would return null and
        // this call would throw NullPointerException.
        gameLobbyInfoDaoConfig = daoConfigMap.get(GameLobbyInfoDao.class).clone();
        gameLobbyInfoDaoConfig.initIdentityScope(type);

        gamePointDataDaoConfig = daoConfigMap.get(GamePointDataDao.class).clone();
        gamePointDataDaoConfig.initIdentityScope(type);

        gameLobbyInfoDao = new GameLobbyInfoDao(gameLobbyInfoDaoConfig, this);
        gamePointDataDao = new GamePointDataDao(gamePointDataDaoConfig, this);

        // Registration by entity class lets the base session route generic calls, such as insert
        // or delete on an entity, to the matching DAO.
        registerDao(GameLobbyInfo.class, gameLobbyInfoDao);
        registerDao(GamePointData.class, gamePointDataDao);
    }
    
    public void clear() {
        gameLobbyInfoDaoConfig.clearIdentityScope();
        gamePointDataDaoConfig.clearIdentityScope();
    }

    public GameLobbyInfoDao getGameLobbyInfoDao() {
        return gameLobbyInfoDao;
    }

    public GamePointDataDao getGamePointDataDao() {
        return gamePointDataDao;
    }

}
