/*
 * Application hook for the account module. It defers to the base onCreate and returns a start
 * project built with no tasks added.
 */
package com.tencent.qqpimsecure.plugin.account;

import com.alibaba.android.alpha.Project;
import com.alibaba.android.alpha.Task;
import com.telsalia.ilife.framework.common.DummyBaseApplication;

public class AccountApplication extends DummyBaseApplication {
    @Override
    public void onCreate(boolean supportAlpha) {
        super.onCreate(supportAlpha);
    }

    @Override
    public Task getAppStartTask() {
        return new Project.Builder().create();
    }

}
