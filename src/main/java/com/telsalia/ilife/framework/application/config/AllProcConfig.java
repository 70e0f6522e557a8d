/*
 * Process configuration whose config returns null, so it supplies no startup task.
 */
package com.telsalia.ilife.framework.application.config;

import android.content.Context;

import com.alibaba.android.alpha.Task;

public class AllProcConfig extends AbsProcConfig {

    public AllProcConfig(Context context) {
        super(context);
    }

    @Override
    public Task config() {
        return null;
    }
}
