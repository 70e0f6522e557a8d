/*
 * Task that hands its module config to RNModuleManager, calling init before initEnv; without a
 * config argument it uses a DefaultRNModuleConfig.
 */
package com.telsalia.android.rn.init;

import com.alibaba.android.alpha.Task;
import com.telsalia.android.rn.RNModuleManager;
import com.telsalia.android.rn.util.LogUtil;

public class InitRNTask extends Task {

    public IRNModuleConfig rnModuleConfig = new DefaultRNModuleConfig();

    public InitRNTask(String taskId) {
        super(taskId);
    }

    public InitRNTask(String taskId, IRNModuleConfig rnModuleConfig) {
        super(taskId);
        this.rnModuleConfig = rnModuleConfig;
    }

    @Override
    public void run() {
        try {
            RNModuleManager.get().init(rnModuleConfig);
            RNModuleManager.get().initEnv();
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }
}
