/*
 * Logs the alpha project's lifecycle at debug level: project start, each finished task by name and
 * project finish. MainProcConfig uses it unless a custom project listener is set.
 */
package com.telsalia.ilife.framework.application.config;

import com.alibaba.android.alpha.OnProjectExecuteListener;
import com.telsalia.ilife.xlog.CRGTLog;

/**
 * @Description: 任务回调log输出
 */
public class LoggerProjectListener implements OnProjectExecuteListener {

    @Override
    public void onProjectStart() {
        CRGTLog.d("==dev MainApplication-onProjectStart: ");
    }

    @Override
    public void onTaskFinish(String taskName) {
        CRGTLog.d("==dev MainApplication-onTaskFinish: " + taskName);
    }

    @Override
    public void onProjectFinish() {
        CRGTLog.d("==dev MainApplication-onProjectFinish: ");
    }
}
