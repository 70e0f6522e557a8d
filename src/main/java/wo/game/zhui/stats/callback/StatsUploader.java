/*
 * Stats service contract: configure the app context and key, then report event maps.
 */
package wo.game.zhui.stats.callback;

import android.content.Context;

import java.util.Map;

public interface StatsUploader extends StatsCallbackBase {

    void setAppInfo(Context context,  String appKey);

    void reportMap(Map map);
}
