package com.telsalia.ilife.framework.config.clean.executor;

import io.reactivex.Scheduler;

/**
 * Thread abstraction created to change the execution context from any thread to any other thread.
 * Useful to encapsulate a UIThread in case of Android applications.
 */
public interface PostExecutionThread {
  /**
   * Returns the Scheduler that results should be observed on.
   */
  Scheduler getScheduler();
}
