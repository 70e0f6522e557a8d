package com.telsalia.ilife.config;

import com.alibaba.android.alpha.Task;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.plugin.sessionmanager.AfterProtocolInit;

/**
 * 启动任务：小程序容器（mPaaS Quinoxless）初始化（协议同意后）
 */
public class QuinoxlessInitTask extends Task {

    public QuinoxlessInitTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run() {
        AfterProtocolInit.INSTANCE.initQuinoxLessSyn(AppHolder.getApplication());
    }
}
