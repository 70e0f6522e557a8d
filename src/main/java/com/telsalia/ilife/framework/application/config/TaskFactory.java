/*
 * Maps TaskName keys to new task objects for the alpha project builder, and each call creates a
 * fresh instance named after its key.
 */
package com.telsalia.ilife.framework.application.config;

import com.alibaba.android.alpha.ITaskCreator;
import com.alibaba.android.alpha.Task;
import com.telsalia.ilife.framework.application.tasks.ClearNotificationTask;
import com.telsalia.ilife.framework.application.tasks.FixOppoTimeoutTask;
import com.telsalia.ilife.framework.application.tasks.InitStechoTask;
import com.telsalia.ilife.framework.application.tasks.InitWebBrowserTask;
import com.telsalia.ilife.framework.application.tasks.RQDGuidTask;

/**
 * @Description: 工厂类构建任务
 */
public class TaskFactory implements ITaskCreator {
    @Override
    public Task createTask(String taskName) {
        Task task = null;
        // This is a switch on a String, so a null taskName throws NullPointerException.
        switch (taskName) {
            case TaskName.TASK_CLEAR_NOTIFICATION:
                task = new ClearNotificationTask(taskName);
                break;
            case TaskName.TASK_INIT_STETHO:
                task = new InitStechoTask(taskName);
                break;
            case TaskName.TASK_FIX_OPPO_TIMEOUT:
                task = new FixOppoTimeoutTask(taskName);
                break;
            case TaskName.TASK_RQDGUID:
                task = new RQDGuidTask(taskName);
                break;
            case TaskName.TASK_INIT_WEB_BROWSER:
                task = new InitWebBrowserTask(taskName);
                break;
            // Only five names are handled. Any other TaskName key, such as TASK_INIT_RN, returns
            // null, so a task added to a project needs a matching case here.
            default:
                break;
        }
        return task;
    }
}
