/*
 * Startup task whose run is empty, so scheduling it does no work of its own.
 */
package com.telsalia.ilife.plugin.sessionmanager.tasks;

import com.alibaba.android.alpha.Task;

public class InitUITask extends Task {
    public InitUITask(String taskName) {
        super(taskName, true);
    }

    @Override
    public void run() {
    }
}
