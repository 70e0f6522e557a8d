/*
 * Startup task that asks CGuidManager for the cguid asynchronously and sets it as the Bugly crash
 * report user ID once the callback succeeds; errors from the lookup are ignored.
 */
package com.telsalia.ilife.framework.application.tasks;

import android.text.TextUtils;

import com.alibaba.android.alpha.Task;
import com.telsalia.ilife.common.http.CGuidManager;
import com.telsalia.ilife.framework.common.AppHolder;
import com.tencent.bugly.crashreport.CrashReport;

/**
 * 获取 cguid，并设置为 Bugly 崩溃上报的用户 ID
 */
public class RQDGuidTask extends Task {
    public RQDGuidTask(String taskName) {
        super(taskName);
    }

    @Override
    public void run() {
        CGuidManager.getInstance().getCGuid(new CGuidManager.CGuidCallback() {
            @Override
            public void onSuccess(String cGuid) {
                // A null or empty cguid is replaced by the placeholder emptyGuid, so reports still
                // carry a non-empty user ID.
                if (TextUtils.isEmpty(cGuid)){
                    cGuid = "emptyGuid";
                }
                CrashReport.setUserId(AppHolder.getContext(), cGuid);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }
}
