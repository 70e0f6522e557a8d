package unnamed;

import android.app.Activity;
import android.util.SparseArray;

/**
 * Runs the task a transparent host activity was opened for, by task type. Task code registers
 * itself for its type; a type with no task is not handled.
 */
public class FlowTaskHandler {

    /** One task run on the host activity; returns true when it keeps the activity open. */
    public interface Task {
        boolean run(Activity host);
    }

    private static final SparseArray<Task> TASKS = new SparseArray<>();

    public static synchronized void register(int taskType, Task task) {
        TASKS.put(taskType, task);
    }

    /** Runs the task of this type on host; false when there is none or it is done at once. */
    public static boolean handleTask(int taskType, Activity host) {
        Task task;
        synchronized (FlowTaskHandler.class) {
            task = TASKS.get(taskType);
        }
        return task != null && task.run(host);
    }
}
