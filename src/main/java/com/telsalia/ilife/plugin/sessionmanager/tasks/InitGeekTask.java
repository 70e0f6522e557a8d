/*
 * Startup task that initializes the Geek SDK with the IMEI that DeviceUtils reads from the
 * application context.
 */
package com.telsalia.ilife.plugin.sessionmanager.tasks;

import com.alibaba.android.alpha.Task;
import com.telsalia.android.tools.DeviceUtils;
import com.telsalia.ilife.framework.common.AppHolder;
import com.telsalia.ilife.geek.GeekSdkConfig;

public class InitGeekTask extends Task {

    public InitGeekTask(String taskName) {
        // Passes true as Task's second argument, the same flag InitUITask passes.
        super(taskName, true);
    }

    @Override
    public void run() {
        GeekSdkConfig config = new GeekSdkConfig();
        config.initGeekSdk(DeviceUtils.getImei(AppHolder.getContext()));
    }
}
