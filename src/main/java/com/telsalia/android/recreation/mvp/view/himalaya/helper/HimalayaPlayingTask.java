/*
 * Keeps a process-wide stack of Activities so they can be finished by exact class, one at a time,
 * or all together. getInstance builds the single instance lazily, with double-checked locking on
 * the volatile field. Each construction replaces the static stack with an empty one.
 */
package com.telsalia.android.recreation.mvp.view.himalaya.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * 正在播放界面管理
 */
public class HimalayaPlayingTask {
    public static volatile HimalayaPlayingTask mInstance;
    public static Stack<Activity> mActivityStack;

    public HimalayaPlayingTask() {
        mActivityStack = new Stack<Activity>();
    }

    public static HimalayaPlayingTask getInstance() {
        if (mInstance == null) {
            synchronized (HimalayaPlayingTask.class) {
                if (mInstance == null) {
                    mInstance = new HimalayaPlayingTask();
                }
            }
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.push(activity);
    }

    public void finishActivity(Class<?> cls) {
        // 遍历副本，避免遍历时移除元素
        for (Activity activity : new ArrayList<Activity>(mActivityStack)) {
            // Matches only the exact runtime class, not subclasses. Each match is removed from the
            // stack and finished.
            if (activity.getClass().equals(cls)) {
                finishActivity(activity);
            }
        }
    }

    public void finishAllActivity() {
        // Pops from the top, so the most recently added Activity finishes first; null entries are
        // popped and skipped.
        while (!mActivityStack.empty()) {
            Activity activity = mActivityStack.pop();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    public void removeActivity(Activity activity) {
        // Removes only the first matching entry and does not finish it.
        mActivityStack.remove(activity);
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            mActivityStack.remove(activity);
            activity.finish();
        }
    }
}
