package com.alipay.mobile.beehive.video.base;

/**
 * Player states kept by BasePlayerProxy: -1 error, 0 idle, 1 inited, 2 playing, 3 paused, 4 stopped.
 */
public class PlayerState {
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_INITED = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSED = 3;
    public static final int STATE_STOPPED = 4;

    public static String state2String(int state) {
        switch (state) {
            case STATE_ERROR:
                return "STATE_ERROR";
            case STATE_IDLE:
                return "STATE_IDLE";
            case STATE_INITED:
                return "STATE_INITED";
            case STATE_PLAYING:
                return "STATE_PLAYING";
            case STATE_PAUSED:
                return "STATE_PAUSED";
            case STATE_STOPPED:
                return "STATE_STOPPED";
            default:
                return "STATE_UNKNOWN(" + state + ")";
        }
    }
}
