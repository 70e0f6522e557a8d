package com.telsalia.ilife.config;

import com.alibaba.android.alpha.Task;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.plugin.sessionmanager.push.PushInit;

/**
 * 启动任务：推送初始化（协议同意后）
 */
public class PushInitTask extends Task {

    public PushInitTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run() {
        PushInit.init(AppHolder.getApplication());
    }
}
