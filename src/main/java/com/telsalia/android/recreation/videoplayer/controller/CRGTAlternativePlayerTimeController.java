/*
 * Runs a main-thread timer that tells a callback to hide the player controls, and reports playback
 * progress as a percentage. updateHideControlTimeController clears any pending hide message and
 * schedules a new one 3000 ms later. When that message fires, the handler schedules the next one
 * before calling onHideController, so the callback repeats every 3000 ms until
 * removeTimeControllerLoop or release clears the queue. getCurrentPlayRatio reads position and
 * duration from the player manager chosen by the instance type. If that duration is not positive,
 * it uses the total time last stored by updateTimeInfo.
 */
package com.telsalia.android.recreation.videoplayer.controller;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.telsalia.android.recreation.mvp.page.CRGTAlternativePlayerManager;

public class CRGTAlternativePlayerTimeController {
    public static final int MSG_LOOP_HIDE = 1;
    public static final int LOOP_DURATION = 3000;

    public Handler mHandler;
    public long mTotalTime;
    public int mVideoInstanceType;
    public TimeControllerCallback mCallback;

    public CRGTAlternativePlayerTimeController(int instanceType) {
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The next hide message is queued before the callback runs, so the loop keeps
                // going even if the callback schedules or removes nothing itself.
                if (msg.what == MSG_LOOP_HIDE) {
                    Message message = Message.obtain();
                    message.what = MSG_LOOP_HIDE;
                    mHandler.sendMessageDelayed(message, LOOP_DURATION);

                    handleLoopMessage(msg);
                }

                return false;
            }
        });

        mVideoInstanceType = instanceType;
    }

    public void updateTimeInfo(long totalTime) {
        // A zero total is ignored so that an earlier valid duration stays available as the
        // fallback in getCurrentPlayRatio.
        if (totalTime == 0) return;
        mTotalTime = totalTime;
    }

    public int getCurrentPlayRatio() {
        long totalTime = CRGTAlternativePlayerManager.getInstance(mVideoInstanceType).getDuration();
        // The manager's duration is preferred; the stored total is used only when the manager
        // reports zero or a negative value.
        if (totalTime <= 0) {
            totalTime = mTotalTime;
        }

        if (totalTime <= 0) return 0;

        // Integer percentage, e.g. a position of 45000 against a total of 90000 gives
        // 45000*100/90000 = 50; the multiply happens in long before the cast.
        int currentRation = (int) (CRGTAlternativePlayerManager.getInstance(mVideoInstanceType).getCurrentPlayPosition() * 100 / totalTime);
        // A position at or past the end would give 100 or more, so the result is capped at 99;
        // 90000 of 90000 therefore reports 99.
        if (currentRation >= 100) {
            currentRation = 99;
        }

        return currentRation;
    }

    public void handleLoopMessage(Message msg) {
        if (mCallback != null) {
            mCallback.onHideController();
        }
    }

    public void updateHideControlTimeController() {
        // Removing first leaves at most one pending hide message, so repeated calls restart the
        // 3000 ms countdown instead of stacking timers.
        mHandler.removeMessages(MSG_LOOP_HIDE);

        Message message = Message.obtain();
        message.what = MSG_LOOP_HIDE;
        mHandler.sendMessageDelayed(message, LOOP_DURATION);
    }

    public void removeTimeControllerLoop() {
        mHandler.removeMessages(MSG_LOOP_HIDE);
    }

    public void release() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setCallback(TimeControllerCallback callback) {
        this.mCallback = callback;
    }

    public interface TimeControllerCallback {
        void onHideController();
    }
}
