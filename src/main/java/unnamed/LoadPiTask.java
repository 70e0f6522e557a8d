package unnamed;

import android.content.Intent;

import com.alibaba.android.alpha.Task;
import com.telsalia.ilife.framework.application.config.TaskProcConfig;

/**
 * "ac_load_task_pi": runs the task process's start-up work (its {@link TaskProcConfig}).
 */
public class LoadPiTask extends TaskHandler {

    @Override
    protected void doTask(Intent intent) {
        Task task = new TaskProcConfig(AppContextHolder.getContext()).config();
        if (task != null) {
            task.run();
        }
    }
}
