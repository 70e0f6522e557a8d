package com.alipay.mobile.beehive.video.h5;

/**
 * A player event for the page's video element: -1 error (code, desc), 0 state, 1 progress (extra is a
 * TimeStruct), 2 full screen, 3 toolbar action, 4 controls shown (extra is a Boolean), 5 view clicked
 * (extra is the Point).
 */
public class H5Event {
    public int event;
    public int code;
    public String desc;
    public Object extra;

    public H5Event(int event, int code, String desc) {
        this(event, code, desc, null);
    }

    public H5Event(int event, int code, String desc, Object extra) {
        this.event = event;
        this.code = code;
        this.desc = desc;
        this.extra = extra;
    }

    /** Progress in milliseconds: position, time actually played, and the video's length. */
    public static class TimeStruct {
        public long curTime;
        public long curPlayTime;
        public long duration;

        public TimeStruct(long curTime, long curPlayTime, long duration) {
            this.curTime = curTime;
            this.curPlayTime = curPlayTime;
            this.duration = duration;
        }
    }

    @Override
    public String toString() {
        return "H5Event{event=" + event + ", code=" + code + ", desc=" + desc + ", extra=" + extra + "}";
    }
}
