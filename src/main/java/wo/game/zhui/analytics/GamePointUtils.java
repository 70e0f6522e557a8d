/*
 * Records analytics points as GamePointData rows in the local GameDatabase and starts the
 * GameNetworkManager upload task after each successful insert. init must run first: it sets up the
 * default HTTP client, takes the database and schedules an initial upload. The report methods
 * build points with GamePointBuilder and funnel into insertPoint. insertPoint dereferences
 * storage, which stays null until init has run.
 */
package wo.game.zhui.analytics;

import android.content.Context;

import java.util.Map;

import wo.game.zhui.analytics.event.GamePointBuilder;
import wo.game.zhui.analytics.event.StatisticsLog;
import wo.game.zhui.stats.net.GameNetworkManager;
import wo.game.zhui.db.GameDatabase;
import wo.game.zhui.model.GamePointData;

public class GamePointUtils {
    /**
     * Lazily created by getInstance under a class lock with a second null check.
     */
    public static GamePointUtils instance;
    /**
     * Assigned only in init; null before it.
     */
    public GameDatabase storage;
    public static final String TAG = "GamePointUtils &&&&&1: ";

    public void init(Context context) {
        GameNetworkManager.initDefaultClient();
        storage = GameDatabase.getInstance();
        GameNetworkManager.scheduleUpload();
    }

    public static GamePointUtils getInstance() {
        if (instance == null) {
            synchronized (GamePointUtils.class) {
                if (instance == null) {
                    instance = new GamePointUtils();
                }
            }
        }

        return instance;
    }

    /**
     * Keys absent from the map leave the matching fields null. Any exception, including a failed
     * insert, is caught and only logged, so that point is dropped.
     */
    public void reportMap(Map<String, String> map) {
        try {
            insertPoint(new GamePointBuilder()
                    .withLocation(map.get("location"))
                    .withGameId(map.get("gameId"))
                    .withCategoryId(map.get("categoryId"))
                    .withVideoId(map.get("videoId"))
                    .withClickZone(map.get("clickZone"))
                    .withExLocation(map.get("exLocation"))
                    .build());
        } catch (Exception e) {
            StatisticsLog.logDebug(TAG, "reportMap insert failed: " + e.getMessage());
        }

    }

    public void insertPoint(GamePointData GamePointData) {
        StatisticsLog.logDebug(TAG, "-----开始-----");
        StatisticsLog.logDebug(TAG, "doInsertEntity" + GamePointData.toString());
        long longValue = storage.getDaoSession().getGamePointDataDao().insert(GamePointData);
        // The DAO insert returns the new row id; -1 is treated as failure, and then no upload is
        // scheduled.
        if (longValue > -1) {
            StatisticsLog.logDebug(TAG, "insert PointDataEntity : success");
        } else {
            StatisticsLog.logDebug(TAG, "insert PointDataEntity : failed");
            return;
        }
        // The task itself decides whether to send, uploading only when at least batchSize rows are
        // stored.
        GameNetworkManager.scheduleUploadDelayed();
    }

    /**
     * Location is "prefix-index-suffix"; for example "home", 3, "click" gives "home-3-click".
     * Unlike reportMap, exceptions here reach the caller.
     */
    public void reportEvent(String prefix, int index, String suffix, String gameId) {
        getInstance().insertPoint( new GamePointBuilder()
                .withLocation(prefix+"-"+index+"-"+suffix)
                .withGameId(gameId)
                .build());
    }

    /**
     * Same location format as reportEvent, plus the click zone.
     */
    public void reportEventWithExtra(String prefix, int index, String suffix, String clickZone, String gameId) {
        getInstance().insertPoint(new GamePointBuilder()
                .withLocation(prefix+"-"+index+"-"+suffix)
                .withGameId(gameId)
                .withClickZone(clickZone)
                .build());
    }

}
