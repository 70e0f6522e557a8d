/*
 * Process configuration that returns null from config, so it provides no startup task for its
 * process.
 */
package com.telsalia.ilife.framework.application.config;

import android.content.Context;

import com.alibaba.android.alpha.Task;

public class TaskProcConfig extends AbsProcConfig {

    public TaskProcConfig(Context context) {
        super(context);
    }

    @Override
    public Task config() {
        return null;
    }
}
