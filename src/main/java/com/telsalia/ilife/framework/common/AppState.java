/*
 * Static foreground state of the app, set by onAppEnter and onAppExit and passed on to listeners
 * registered under a string key. LitheActivityLifecycle calls these when its count of started
 * activities goes from 0 to 1 and from 1 to 0. The listener map is concurrent, so adding or
 * removing a listener during a callback does not throw.
 */
package com.telsalia.ilife.framework.common;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.telsalia.ilife.xlog.CRGTLog;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * app 的前后台状态管理
 */
public class AppState {

  /**
   * Keyed by the caller's class name. Adding under an existing key replaces the earlier listener,
   * and a null listener makes ConcurrentHashMap throw NullPointerException.
   */
  public static Map<String, EventListener> listeners = new ConcurrentHashMap<>();

  /**
   * volatile, so other threads see the latest value. mainPageExist and the timestamps are plain
   * fields.
   */
  public static volatile boolean isForeground = false;
  public static boolean mainPageExist = false;
  public static long lastAppEnterTime;
  public static long lastAppExitTime;

  /**
   * 是否app处在前台
   *
   * @return true, app处在前台
   */
  public static boolean isAppForeground() {
    return isForeground;
  }

  public interface EventListener {
    void onAppEnter(Activity activity);

    void onAppExit(Activity activity);
  }

  /**
   * 添加侦听
   *
   * @param className 侦听者类名，用于在什么地方添加去除监听
   * @param listener  侦听
   */
  public static void addAppStateEventListener(@NonNull String className, EventListener listener) {
    listeners.put(className, listener);
  }

  /**
   * 去掉侦听
   *
   * @param className 侦听者类名
   */
  public static void removeAppStateEventListener(@NonNull String className) {
    listeners.remove(className);
  }

  public static void onAppEnter(Activity activity) {
    lastAppEnterTime = System.currentTimeMillis();
    isForeground = true;
    Set<Map.Entry<String, EventListener>> listenerEntries = listeners.entrySet();
    for (Map.Entry<String, EventListener> eventListener : listenerEntries) {
      eventListener.getValue().onAppEnter(activity);
    }
  }

  public static void onAppExit(Activity activity) {
    lastAppExitTime = System.currentTimeMillis();
    // The state and exit time are set before the log appender is closed and listeners run, so
    // listeners already see isForeground as false.
    isForeground = false;

    // close appender
    CRGTLog.appenderClose();

    // callback
    Set<Map.Entry<String, EventListener>> listenerEntries = listeners.entrySet();
    for (Map.Entry<String, EventListener> eventListener : listenerEntries) {
      eventListener.getValue().onAppExit(activity);
    }
  }

}
