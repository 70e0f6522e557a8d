// Stand-in for Alibaba Alpha (start-up task graph library, not served here): starts the added projects.
package com.alibaba.android.alpha;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** Holds the start-up projects of the process and runs them, one after the other. */
public class AlphaManager {

    private static AlphaManager sInstance;

    private final Context mContext;
    private final List<Task> mProjects = new ArrayList<>();
    private volatile boolean mFinished;

    private AlphaManager(Context context) {
        mContext = context == null ? null : context.getApplicationContext();
    }

    public static synchronized AlphaManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AlphaManager(context);
        }
        return sInstance;
    }

    public synchronized void addProject(Task project) {
        if (project != null) {
            mProjects.add(project);
        }
    }

    /** Runs the projects added so far, in order; they are removed from the manager. */
    public void start() {
        final List<Task> projects;
        synchronized (this) {
            projects = new ArrayList<>(mProjects);
            mProjects.clear();
        }
        mFinished = false;
        runFrom(projects, 0);
    }

    private void runFrom(final List<Task> projects, final int index) {
        if (index >= projects.size()) {
            mFinished = true;
            return;
        }
        projects.get(index).execute(new Runnable() {
            @Override
            public void run() {
                runFrom(projects, index + 1);
            }
        });
    }

    /** True once every project started by the last {@link #start()} has finished. */
    public boolean isStartupFinished() {
        return mFinished;
    }
}
