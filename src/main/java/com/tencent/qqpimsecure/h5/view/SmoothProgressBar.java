/*
 * Smooths a ProgressBar's movement during a page load. Callers report raw progress through
 * onProgressChange and a new load through onProgressStart; both post messages to a main-looper
 * Handler, so all bar changes run on the UI thread. The handler animates toward fixed targets of
 * 50, 90 and 100 instead of the raw values, and after reaching 100 fades the bar out and hides it.
 * isBegin and isStart make the first jump and the finish each fire at most once per load until a
 * reset or the end of the fade clears them.
 */
package com.tencent.qqpimsecure.h5.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ProgressBar;

public class SmoothProgressBar {
    public ProgressBar progressBar;
    public boolean isStart = false;
    public boolean isBegin = false;
    /**
     * Kept so a reset can cancel a fade that is still running.
     */
    private ObjectAnimator mDismissAnimator;

    public SmoothProgressBar(ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * For each message, arg1 is the target progress and arg2 the animation length in ms.
     */
    public Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null) {
                return;
            }
            // The bar's progress when the message is handled becomes the starting point of the
            // next animation.
            int currentProgress = progressBar.getProgress();
            switch (msg.what) {
                case MSG_ON_PROGRESS_CHANGED:
                    startProgressAnimation(msg.arg1, currentProgress, msg.arg2);
                    break;
                case MSG_ON_PROGRESS_FINISHED:
                    startPreDismissAnimation(msg.arg1, currentProgress, msg.arg2);
                    break;
                case MSG_ON_PROGRESS_RESET:
                    if (mDismissAnimator != null) {
                        // Cancelling also fires the fade's end listener, which hides the bar and
                        // zeroes it. The lines below run afterwards and so win: the bar ends
                        // visible, opaque, at 5.
                        mDismissAnimator.cancel();
                        mDismissAnimator = null;
                    }
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setAlpha(1.0F);
                    progressBar.setProgress(5);
                    progressBar.setMax(100);
                    isBegin = false;
                    isStart = false;
                    break;
            }
        }
    };

    private void startPreDismissAnimation(int finished, int currentProgress, long duration) {
        // Animates from the current value up to finished, then hands over to the fade at full
        // progress.
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, finished);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                progressBar.setProgress(100);
                // Progress was just forced to 100, so the fade receives 100.
                startDismissAnimation(progressBar.getProgress());
            }
        });
        objectAnimator.start();
    }

    private void startDismissAnimation(final int progress) {
        ObjectAnimator dismissAnimator = ObjectAnimator.ofFloat(progressBar, "alpha", 1.0f, 0.0f);
        mDismissAnimator = dismissAnimator;
        dismissAnimator.setDuration(500);
        dismissAnimator.setInterpolator(new DecelerateInterpolator());
        dismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = valueAnimator.getAnimatedFraction();
                // With progress 100 the offset is 0 and the bar holds at 100 while it fades. With
                // 80, halfway through the fade (fraction 0.5) it would show 90.
                int offset = 100 - progress;
                progressBar.setProgress((int) (progress + offset * fraction));
            }
        });
        dismissAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides and zeroes the bar and clears both flags, so the next load can trigger the
                // first jump and the finish again.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.GONE);
                isStart = false;
                isBegin = false;
            }
        });
        dismissAnimator.start();
    }

    private void startProgressAnimation(int newProgress, int currentProgress, long duration) {
        // Never animates backwards: a bar already at 90 ignores a target of 50.
        if (newProgress <= currentProgress) {
            return;
        }
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(progressBar, "progress", currentProgress, newProgress);
        objectAnimator.setDuration(duration);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator.start();
    }

    public void onProgressChange(int newProgress) {
        // Trace: a report of 10 sets isBegin and targets 50. A later 30 skips the first branch
        // because isBegin is set, and targets 90. Reports from 90 to 99 match no branch. The first
        // 100 starts the finish once.
        if (newProgress < 40 && !isBegin) {
            isBegin = true;
            Message msg = mMainHandler.obtainMessage(MSG_ON_PROGRESS_CHANGED, 50, 300);
            mMainHandler.sendMessage(msg);
        } else if (newProgress < 90) {
            // Drops a queued change that has not been handled yet, so only the newest target is
            // animated.
            mMainHandler.removeMessages(MSG_ON_PROGRESS_CHANGED);
            Message msg = mMainHandler.obtainMessage(MSG_ON_PROGRESS_CHANGED, 90, 300);
            mMainHandler.sendMessage(msg);
        } else if (newProgress >= 100 && !isStart) {
            isStart = true;
            Message msg = mMainHandler.obtainMessage(MSG_ON_PROGRESS_FINISHED, 100, 300);
            mMainHandler.sendMessage(msg);
        }
    }

    public void onProgressStart() {
        // At most one reset stays queued. The flags clear only when the handler processes it on
        // the main thread.
        mMainHandler.removeMessages(MSG_ON_PROGRESS_RESET);
        Message msg = mMainHandler.obtainMessage(MSG_ON_PROGRESS_RESET);
        mMainHandler.sendMessage(msg);
    }

    /**
     * The three message codes share bit 12 and differ in the low bits: 4096, 4097 and 4098.
     */
    public static final int MSG_ON_PROGRESS_CHANGED = 1 << 12;
    public static final int MSG_ON_PROGRESS_FINISHED = 1 << 12 | 1;
    public static final int MSG_ON_PROGRESS_RESET = 1 << 12 | 1 << 1;
}
