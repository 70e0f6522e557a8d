/*
 * Exits the app by finishing every activity recorded by LitheActivityLifecycle, then passing this
 * process's pid to ProcessKiller. Any exception is logged, not thrown.
 */
package com.telsalia.ilife.framework.common;

import android.app.Activity;

import com.telsalia.ilife.xlog.CRGTLog;

import java.util.Collection;

import unnamed.ProcessKiller;

public class ApplicationUtils {
  public static void exitApp() {
    try {
      // close all alive activities
      Collection<Activity> activities = LitheActivityLifecycle.getLifecycleRecordMap().values();
      for (Activity activity : activities) {
        activity.finish();
      }

      // kill current process
      ProcessKiller.killProcess(android.os.Process.myPid());
    } catch (Exception e) {
      CRGTLog.e(e);
    }
  }
}
