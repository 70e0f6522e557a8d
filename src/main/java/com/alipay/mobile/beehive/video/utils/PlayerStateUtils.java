package com.alipay.mobile.beehive.video.utils;

/**
 * The player's state: -1 error, 0 idle, 1 configured, 2 playing, 3 paused, 4 stopped. A switch to the
 * state already held is refused, so each change is reported once; only a playing player can pause.
 */
public class PlayerStateUtils {
    private int mState;

    public PlayerStateUtils(int state) {
        mState = state;
    }

    public PlayerStateUtils() {
        this(0);
    }

    public synchronized int getState() {
        return mState;
    }

    /** True when the state changed. */
    public synchronized boolean switchState(int state) {
        if (state == mState) {
            return false;
        }
        if (state == 3 && mState != 2) {
            return false;
        }
        mState = state;
        return true;
    }
}
