package com.alipay.mobile.beehive.utils.event;

/**
 * base Event
 */
public class PlayerEvent {
    /**
     * Type
     */
    public String type;

    /**
     * Message
     */
    public String msg;

    /**
     * data payload
     */
    public Object data;

    /**
     * if consumed
     */
    public volatile boolean consumed;

    /**
     * video info of the current play, when the event carries it
     */
    public com.youku.playerservice.data.SdkVideoInfo videoInfo;

    /**
     * value in text form, e.g. the play position
     */
    public String value;

    /**
     * msg and data stay null.
     */
    public PlayerEvent(String type) {
        this(type, null);
    }

    /**
     * data stays null.
     */
    public PlayerEvent(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public PlayerEvent(String type, String msg, Object data) {
        this.type = type;
        this.msg = msg;
        this.data = data;
    }

    @Override
    public String toString() {
        // data is printed through its own toString.
        return "PlayerEvent{" +
                "type='" + type + '\'' +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", consumed=" + consumed +
                '}';
    }
}
