/*
 * Builds the main process's startup project with the alpha framework. TaskFactory creates five
 * named tasks, which are wrapped in a project named MainProcessProject and returned as a Task.
 * Overall and per-task timing records are logged, as is the project's own finish. A listener
 * placed in mProjectExecListener before config is applied after the default LoggerProjectListener.
 */
package com.telsalia.ilife.framework.application.config;

import android.content.Context;

import com.alibaba.android.alpha.OnGetMonitorRecordCallback;
import com.alibaba.android.alpha.Project;
import com.alibaba.android.alpha.Task;
import com.telsalia.ilife.xlog.CRGTLog;

import java.util.Map;

/**
 * @Description: 主进程配置类
 */
public class MainProcConfig extends AbsProcConfig {

    public MainProcConfig(Context context) {
        super(context);
    }

    /**
     * Receives the project's total execution time and a map of per-task times, and logs both at
     * debug level.
     */
    public OnGetMonitorRecordCallback monitorRecordCallback = new OnGetMonitorRecordCallback() {
        @Override
        public void onGetProjectExecuteTime(long taskExecuteTime) {
            CRGTLog.d("MainProcConfig-onGetProjectExecuteTime(): " + taskExecuteTime);
        }

        @Override
        public void onGetTaskExecuteRecord(Map<String, Long> taskExecuteRecord) {
            CRGTLog.d("MainProcConfig-onGetTaskExecuteRecord(): " + taskExecuteRecord);
        }
    };

    @Override
    public Task config() {
        // 任务编排相关代码
        Project.Builder builder = new Project.Builder()
                .withTaskCreator(new TaskFactory())
                .add(TaskName.TASK_CLEAR_NOTIFICATION)
                .add(TaskName.TASK_RQDGUID)
                .add(TaskName.TASK_INIT_STETHO)
                .add(TaskName.TASK_FIX_OPPO_TIMEOUT)
                .add(TaskName.TASK_INIT_WEB_BROWSER)
                .setProjectName("MainProcessProject")
                .setOnProjectExecuteListener(new LoggerProjectListener())
                .setOnGetMonitorRecordCallback(monitorRecordCallback);

        builder.setOnGetMonitorRecordCallback(monitorRecordCallback);
        // Applied after the chain's LoggerProjectListener, so a configured listener is set last.
        if (this.mProjectExecListener != null) {
            builder.setOnProjectExecuteListener(mProjectExecListener);
        }
        Project mainProcessProject = builder.create();
        // Project is itself a Task, so this listener logs the name reported when the whole project
        // finishes.
        mainProcessProject.addOnTaskFinishListener(new Task.OnTaskFinishListener() {
            @Override
            public void onTaskFinish(String taskName) {
                CRGTLog.d("MainProcConfig-onTaskFinish(): " + taskName);
            }
        });

        return mainProcessProject;
    }
}
