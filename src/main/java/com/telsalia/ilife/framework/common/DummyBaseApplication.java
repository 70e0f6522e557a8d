/*
 * Abstract base for an app-level module. Subclasses must supply a startup Task and may override
 * the empty hooks, which are told whether they run in the main process.
 */
package com.telsalia.ilife.framework.common;

import com.alibaba.android.alpha.Task;

/**
 * Note. Lithe
 * <p>
 * Dummy BaseApplication
 */
public abstract class DummyBaseApplication {

  public abstract Task getAppStartTask();

  public void attachBaseContext(boolean mainProcess) {
  }

  public void onCreate(boolean mainProcess) {
  }

  public void onTerminate() {
  }

}
