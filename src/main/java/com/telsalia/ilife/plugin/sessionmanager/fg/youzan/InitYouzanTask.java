/*
 * Wraps the Youzan setup step as an alpha startup Task; when the scheduler runs it, it calls
 * AfterProtocolInit.INSTANCE.initYouzanSyn().
 */
package com.telsalia.ilife.plugin.sessionmanager.fg.youzan;

import com.alibaba.android.alpha.Task;
import com.telsalia.ilife.plugin.sessionmanager.AfterProtocolInit;

public class InitYouzanTask extends Task {
    public InitYouzanTask(String id) {
        super(id);
    }

    @Override
    public void run() {
        AfterProtocolInit.INSTANCE.initYouzanSyn();
    }
}
