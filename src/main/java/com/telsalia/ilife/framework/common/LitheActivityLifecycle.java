/*
 * Activity lifecycle callback for the whole app. It keeps a static map of live activities keyed by
 * class name plus hex hash, remembers the tag of the last resumed activity, and counts started
 * activities to spot app enter and exit. ActivityHelper and ApplicationUtils read the map and top
 * tag, and AppState receives the 0-to-1 and 1-to-0 transitions.
 */
package com.telsalia.ilife.framework.common;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.telsalia.ilife.xlog.CRGTLog;

import java.util.HashMap;
import java.util.Map;

/**
 * Note. Lithe for unify all activity management
 */
public class LitheActivityLifecycle implements Application.ActivityLifecycleCallbacks {

  public static final String TAG = "LitheActivityLifecycle";

  /**
   * A plain HashMap written only from lifecycle callbacks, which Android delivers on the main
   * thread. getLifecycleRecordMap hands out this same map, not a copy.
   */
  public static final Map<String, Activity> lifecycleRecordMap = new HashMap<>();
  public static String topActivityTag;

  /**
   * Started minus stopped activities. It is an instance field, so the count applies per registered
   * instance.
   */
  public int mActivityCount;

  public LitheActivityLifecycle() {

  }

  public static Map<String, Activity> getLifecycleRecordMap() {
    return lifecycleRecordMap;
  }

  /**
   * 获得活动记录标识
   */
  public static String getRecordTag(Object activity) {
    // For example MainActivity@1a2b3c. ActivityHelper.isActivityInTask matches by prefix, so a
    // bare class name matches any live instance.
    return activity.getClass().getName() + "@" + Integer.toHexString(activity.hashCode());
  }

  /**
   * 获得顶层Activity 标识
   */
  public static String getTopActivityTag() {
    return topActivityTag;
  }

  @Override
  public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    lifecycleRecordMap.put(getRecordTag(activity), activity);
  }

  @Override
  public void onActivityStarted(Activity activity) {
    mActivityCount++;
    // Only the first started activity signals app enter; later starts just raise the count.
    if (mActivityCount == 1) {
      AppState.onAppEnter(activity);
    }
    CRGTLog.i(TAG, "onActivityStarted:" + activity);
  }

  @Override
  public void onActivityResumed(Activity activity) {
    // The top tag is the last resumed activity. It is not cleared on pause or stop, only on
    // destroy.
    topActivityTag = getRecordTag(activity);
    CRGTLog.i(TAG, "onActivityResumed:" + activity);
  }

  @Override
  public void onActivityPaused(Activity activity) {
    CRGTLog.i(TAG, "onActivityPaused:" + activity);
  }

  @Override
  public void onActivityStopped(Activity activity) {
    mActivityCount--;
    if (mActivityCount == 0) {
      AppState.onAppExit(activity);
    }
    CRGTLog.i(TAG, "onActivityStopped:" + activity);
  }

  @Override
  public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
  }

  @Override
  public void onActivityDestroyed(Activity activity) {
    // Clears the top tag only if it still points at this same instance, so destroying an activity
    // lower in the stack keeps the tag.
    if (topActivityTag != null) {
      Activity topActivity = lifecycleRecordMap.get(topActivityTag);
      if (topActivity != null && topActivity == activity) {
        topActivityTag = null;
      }
    }

    lifecycleRecordMap.remove(getRecordTag(activity));
    CRGTLog.i(TAG, "onActivityDestroyed:" + activity);
  }
}
