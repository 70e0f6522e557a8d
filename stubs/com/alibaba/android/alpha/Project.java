// Stand-in for Alibaba Alpha (start-up task graph library, not served here): an ordered group of tasks.
package com.alibaba.android.alpha;

import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A task made of tasks. Its children run one after another in the order they were added, each on
 * its own thread (main or background); a child that is itself a project runs all of its children
 * before the next sibling starts.
 */
public class Project extends Task {

    private final List<Task> mTasks;
    private final OnProjectExecuteListener mExecuteListener;
    private final OnGetMonitorRecordCallback mMonitorCallback;
    private final Map<String, Long> mExecuteRecord = Collections.synchronizedMap(new LinkedHashMap<>());

    Project(String name, List<Task> tasks, OnProjectExecuteListener listener, OnGetMonitorRecordCallback monitor) {
        super(name);
        mTasks = new ArrayList<>(tasks);
        mExecuteListener = listener;
        mMonitorCallback = monitor;
    }

    /** Runs every child in order on the calling thread. */
    @Override
    public void run() {
        for (Task task : mTasks) {
            task.run();
        }
    }

    public List<Task> getTasks() {
        return Collections.unmodifiableList(mTasks);
    }

    @Override
    void execute(Runnable onDone) {
        // A project has no thread of its own: it starts its first child from where it is.
        performRun(onDone);
    }

    @Override
    void performRun(final Runnable finished) {
        final long start = SystemClock.uptimeMillis();
        mExecuteRecord.clear();
        if (mExecuteListener != null) {
            mExecuteListener.onProjectStart();
        }
        runFrom(0, new Runnable() {
            @Override
            public void run() {
                long total = SystemClock.uptimeMillis() - start;
                if (AlphaConfig.isLoggable()) {
                    Log.d("AlphaProject", getName() + " finished in " + total + " ms: " + mExecuteRecord);
                }
                if (mExecuteListener != null) {
                    mExecuteListener.onProjectFinish();
                }
                if (mMonitorCallback != null) {
                    mMonitorCallback.onGetTaskExecuteRecord(new LinkedHashMap<>(mExecuteRecord));
                    mMonitorCallback.onGetProjectExecuteTime(total);
                }
                finished.run();
            }
        });
    }

    private void runFrom(final int index, final Runnable allDone) {
        if (index >= mTasks.size()) {
            allDone.run();
            return;
        }
        final Task task = mTasks.get(index);
        task.execute(new Runnable() {
            @Override
            public void run() {
                mExecuteRecord.put(task.getName(), task.getExecuteTime());
                if (mExecuteListener != null) {
                    mExecuteListener.onTaskFinish(task.getName());
                }
                runFrom(index + 1, allDone);
            }
        });
    }

    public static class Builder {
        private final List<Task> mTasks = new ArrayList<>();
        private ITaskCreator mTaskCreator;
        private String mProjectName = "AlphaProject";
        private OnProjectExecuteListener mExecuteListener;
        private OnGetMonitorRecordCallback mMonitorCallback;

        /** Adds a task; null is ignored. */
        public Builder add(Task task) {
            if (task != null) {
                mTasks.add(task);
            }
            return this;
        }

        /** Adds the task the creator makes for this name; no creator or no such task adds nothing. */
        public Builder add(String taskName) {
            if (mTaskCreator != null) {
                add(mTaskCreator.createTask(taskName));
            }
            return this;
        }

        public Builder withTaskCreator(ITaskCreator creator) {
            mTaskCreator = creator;
            return this;
        }

        public Builder setProjectName(String name) {
            mProjectName = name;
            return this;
        }

        public Builder setOnProjectExecuteListener(OnProjectExecuteListener listener) {
            mExecuteListener = listener;
            return this;
        }

        public Builder setOnGetMonitorRecordCallback(OnGetMonitorRecordCallback callback) {
            mMonitorCallback = callback;
            return this;
        }

        public Project create() {
            return new Project(mProjectName, mTasks, mExecuteListener, mMonitorCallback);
        }
    }
}
