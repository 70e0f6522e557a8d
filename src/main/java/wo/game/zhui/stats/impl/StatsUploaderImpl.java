/*
 * Default StatsUploader, kept as a singleton that getInstance registers with
 * StatsManager.ServiceHolder instead of returning. setAppInfo prepares DeviceInfo2 and
 * GamePointUtils, then stores the context and key. reportMap forwards event maps to
 * GamePointUtils.
 */
package wo.game.zhui.stats.impl;

import android.content.Context;

import java.util.Map;

import wo.game.zhui.analytics.GamePointUtils;
import wo.game.zhui.analytics.StatsManager;
import wo.game.zhui.stats.callback.StatsUploader;
import wo.game.zhui.analytics.event.DeviceInfo2;

public class StatsUploaderImpl implements StatsUploader {

  public static StatsUploaderImpl instance;
  public Context appContext;
  public String appKey;



  /**
   * Callers get the instance through StatsManager.obtainService, not from this method.
   */
  public static void getInstance() {
    if (instance == null) {
      synchronized (StatsUploaderImpl.class) {
        if (instance == null) {
          instance = new StatsUploaderImpl();
          StatsManager.ServiceHolder.setService(instance);
        }
      }
    }


  }

  @Override
  public void setAppInfo(Context context, String appKey) {
    // Errors are swallowed, so the context and key below are stored even if setup fails. In that
    // case GamePointUtils may stay without storage.
    try {
      DeviceInfo2.setContext(context);
      GamePointUtils.getInstance().init(context);
    } catch (Exception e) {
    }


    this.appContext = context;
    this.appKey = appKey;
  }

  @Override
  public void reportMap(Map map) {
    GamePointUtils.getInstance().reportMap(map);

  }
}
