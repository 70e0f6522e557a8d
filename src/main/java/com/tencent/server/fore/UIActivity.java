package com.tencent.server.fore;

import android.content.Intent;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.ActivityDestroyListener;

/**
 * mRunning is true from start or resume until stop, finish or destroy.
 */
public class UIActivity extends BaseSafeActivity {
    private boolean mRunning = false;
    private List<WeakReference<ActivityDestroyListener>> taskListeners;

    @Override
    protected void onResume() {
        super.onResume();
        this.mRunning = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.mRunning = true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        this.mRunning = true;
    }

    public boolean isRunning() {
        return this.mRunning;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is delivered just before the activity resumes, so it already counts as running.
        this.mRunning = true;
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStop() {
        this.mRunning = false;
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Listeners whose reference has been cleared are skipped.
        if (taskListeners != null) {
            for (WeakReference<ActivityDestroyListener> task : taskListeners) {
                if (task != null) {
                    ActivityDestroyListener t = task.get();
                    if (t != null) {
                        t.onActivityDestroy();
                    }
                }
            }
        }
        this.mRunning = false;
    }

    @Override
    public void finish() {
        // finish clears the flag at once, before onStop arrives.
        super.finish();
        this.mRunning = false;
    }
}
