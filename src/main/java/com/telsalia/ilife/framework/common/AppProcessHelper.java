/*
 * Works out which of this app's processes the code runs in. It matches the current pid against the
 * app's running processes from ProcessUtil to get the process name, then maps that name to a run
 * type. The process table, the name and the type are cached in static fields after the first
 * lookup that finds them.
 */
package com.telsalia.ilife.framework.common;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Iterator;

/**
 * App的进程辅助工具
 */
public class AppProcessHelper {
  /**
   * 前台服务
   */
  public static final int RUN_IN_BACKGROUND = 1;
  /**
   * Run type of the task process. RUN_IN_BACKGROUND marks the process named by BACKGROUND_PROCESS.
   */
  public static final int TASK = 5;
  public static final String BACKGROUND_PROCESS = "com.telsalia.ilife";
  public static final String TASK_PROCESS = "com.telsalia.ilife:task";

  public static HashMap<Integer, ProcessInfo> mAppProcessInfos;
  public static String mCurrentProcessName = null;
  public static int mCurrentProcessRuntype = -1;

  /**
   * 获取当前进程名
   */
  public static String getCurrentProcessName() {
    // A found name is returned at once. A null result is not cached, so later calls scan again.
    // The process table is fetched again only while it is still null.
    if (!TextUtils.isEmpty(mCurrentProcessName)) {
      return mCurrentProcessName;
    }

    int pid = android.os.Process.myPid();
    if (mAppProcessInfos == null) {
      mAppProcessInfos = ProcessUtil.getMyAppProcessInfo();
    }
    if (mAppProcessInfos != null) {
      Iterator<ProcessInfo> iterator = mAppProcessInfos.values().iterator();
      while (iterator.hasNext()) {
        ProcessInfo processInfo = iterator.next();
        if (processInfo.pid == pid) {
          mCurrentProcessName = processInfo.name;
          break;
        }
      }
    }

    return mCurrentProcessName;
  }

  /**
   * 获取当前进程的运行类型
   *
   * @return 1 : 代表前台服务运行的进程
   * 5 : 运行Task的进程
   */
  public static int getCurrentProcessRuntype() {
    // Resolved once, with special cases. An empty name counts as RUN_IN_BACKGROUND. Any name
    // matching neither constant keeps -1, so the check runs again on every call and -1 is
    // returned.
    if (mCurrentProcessRuntype < 0) {
      String processName = getCurrentProcessName();
      if (!TextUtils.isEmpty(processName)) {
        if (BACKGROUND_PROCESS.equalsIgnoreCase(processName)) {
          mCurrentProcessRuntype = RUN_IN_BACKGROUND;
        } else if (TASK_PROCESS.equalsIgnoreCase(processName)) {
          mCurrentProcessRuntype = TASK;
        }
      } else {
        mCurrentProcessRuntype = RUN_IN_BACKGROUND;
      }
    }

    return mCurrentProcessRuntype;
  }
}
