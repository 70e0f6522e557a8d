/*
 * Contract for an analytics backend: start and create hooks, events with a label or parameter map,
 * page start, resume and end tracking, debug and auto-track switches, and the user id. An instance
 * is held in StatsManager.ServiceHolder.callback.
 */
package wo.game.zhui.stats.callback;

import android.content.Context;

import java.util.Map;

public interface StatsCallback extends StatsCallbackBase {

    void start();

    void onCreate(Context context);

    void reportEventWithParams(Context context, String eventId, Map<String, String> params);



    void reportEvent(Context context, String eventId, String label);

    void setDebugMode(Context context, boolean debug);

    void onPageStart(String pageName);

    void onEventWithLabel(String eventId, String label);

    void setAutoTrack(boolean autoTrack);

    void onResume(Context context);

    void onPageResume(Context context, String pageName);

    void onPageEnd(String pageName);

    void setUserId(String userId);
}
