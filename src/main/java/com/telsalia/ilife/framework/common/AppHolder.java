/*
 * Process-wide static holder for the Application, a main-thread Handler and the startup time. init
 * must run before any getter, or the getters return null.
 */
package com.telsalia.ilife.framework.common;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public class AppHolder {
  public static Application mApp;

  public static long mStartTime;
  public static Handler mMainHandler;

  public static Application getApplication() {
    return mApp;
  }

  public static Context getContext() {
    return mApp;
  }

  public static Handler getMainHandler() {
    return mMainHandler;
  }

  public static void init(@NonNull Application application) {
    mApp = application;
    mStartTime = System.currentTimeMillis();
    // Bound to the main looper, so posted work runs on the UI thread whichever thread called init.
    mMainHandler = new Handler(Looper.getMainLooper());
  }
}
