package com.telsalia.ilife.framework.config.clean.executor;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * MainThread (UI Thread) implementation based on a {@link Scheduler}
 * which will execute actions on the Android UI thread
 */
public class MainThread implements PostExecutionThread {

  /**
   * The instance lives in a nested holder class, so it is created only when that holder is first
   * initialized.
   */
  public static MainThread getInstance() {
    return MainThreadHolder.holder;
  }

  @Override public Scheduler getScheduler() {
    return AndroidSchedulers.mainThread();
  }

  public static class MainThreadHolder {
    public static MainThread holder = new MainThread();
  }
}
