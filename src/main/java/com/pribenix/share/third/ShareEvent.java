package com.pribenix.share.third;

/**
 * Posted on the EventBus when a share finishes: an event code (130 for a share result) and two
 * free text fields.
 */
public class ShareEvent {
    public int code;
    public String msg;
    public String data;

    public ShareEvent(int code, String msg, String data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
