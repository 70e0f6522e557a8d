/*
 * Startup task that cancels every notification this app has posted, through the system
 * NotificationManager.
 */
package com.telsalia.ilife.framework.application.tasks;

import android.app.NotificationManager;
import android.content.Context;

import com.alibaba.android.alpha.Task;
import com.telsalia.ilife.framework.common.AppHolder;

/**
 * 清理通知栏
 */
public class ClearNotificationTask extends Task {

  public ClearNotificationTask(String taskName) {
    super(taskName);
  }

  @Override
  public void run() {
    // Any failure is swallowed, so this task cannot abort startup. A null context from AppHolder
    // before init is one such failure.
    try {
      NotificationManager nm = (NotificationManager) AppHolder.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
      if (nm != null) {
        nm.cancelAll();
      }
    } catch (Throwable ignored) {
    }
  }
}
