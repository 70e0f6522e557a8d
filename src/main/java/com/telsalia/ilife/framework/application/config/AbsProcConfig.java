/*
 * Base for per-process startup configuration. Subclasses build an alpha Task from the stored
 * context, and an optional project listener may be set before config runs.
 */
package com.telsalia.ilife.framework.application.config;

import android.content.Context;

import com.alibaba.android.alpha.OnProjectExecuteListener;
import com.alibaba.android.alpha.Task;

/**
 * @Description: 进程配置
 */
public abstract class AbsProcConfig {

    public Context mContext;
    public OnProjectExecuteListener mProjectExecListener;

    public AbsProcConfig(Context context) {
        this.mContext = context;
    }

    public abstract Task config();

}
