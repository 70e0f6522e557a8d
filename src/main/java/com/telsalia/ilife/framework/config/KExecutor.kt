/*
 * Adapts the CThreadUtils pool to ThreadExecutor: executor queues runnables as normal tasks,
 * lowExecutor as weak tasks, and null runnables are dropped.
 */
package com.telsalia.ilife.framework.config

import com.telsalia.ilife.framework.config.clean.executor.ThreadExecutor
import com.telsalia.ilife.threadpool.CThreadUtils

object KExecutor {
    val executor = object : ThreadExecutor {
        override fun execute(runnable: Runnable?) {
            CThreadUtils.addTask(runnable ?: return, "KExecutor_now")
        }
    }
    val lowExecutor = object : ThreadExecutor {
        override fun execute(runnable: Runnable?) {
            CThreadUtils.addWeakTask(runnable ?: return, "KExecutor_low", null)
        }
    }
}
