package com.telsalia.ilife.framework.common;

import android.app.Activity;

import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;

/**
 * Note. Frequently-used
 * Activity Helper methods
 */
public class ActivityHelper {

  @Nullable
  public static Activity getTopActivity() {
    // Returns null when no activity is resumed, or when the top activity has been destroyed, since
    // that clears the tag.
    Activity topActivity = null;
    if (LitheActivityLifecycle.getTopActivityTag() != null) {
      // retrieve the top activity from all alive activities
      topActivity = LitheActivityLifecycle.getLifecycleRecordMap().get(LitheActivityLifecycle.getTopActivityTag());
    }
    return topActivity;
  }

  /**
   * whether the tag is contained in current alive activities
   *
   * @param tag format in {@link LitheActivityLifecycle#getRecordTag(Object)}
   * @return if the <param>tag</param> is contained in current alive activities, it returns TRUE otherwise FALSE
   */
  public static boolean isActivityInTask(String tag) {
    Map<String, Activity> activityMap = LitheActivityLifecycle.getLifecycleRecordMap();
    if (activityMap != null && !activityMap.isEmpty()) {
      Set<String> keys = activityMap.keySet();
      for (String activityTag : keys) {
        // This is a prefix match. Tags are class name + "@" + hash, so a bare class name matches
        // any live instance of that class. tag must be non-null.
        if (activityTag != null && activityTag.startsWith(tag)) {
          return true;
        }
      }
    }
    return false;
  }
}
