/*
 * Startup task that initialises Stetho with default settings on the application context, but only
 * when DebugFlags.stethoEnabled is set; otherwise it does nothing.
 */
package com.telsalia.ilife.framework.application.tasks;

import com.alibaba.android.alpha.Task;
import com.telsalia.ilife.framework.common.AppHolder;
import com.facebook.stetho.Stetho;

import unnamed.DebugFlags;

/**
 * 初始化 Stecho 调试信息
 */
public class InitStechoTask extends Task {

  public InitStechoTask(String taskName) {
    super(taskName);
  }

  @Override
  public void run() {
    if (DebugFlags.stethoEnabled) {
      Stetho.initializeWithDefaults(AppHolder.getContext());
    }
  }
}
