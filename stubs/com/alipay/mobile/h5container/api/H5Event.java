// Stand-in for the Nebula H5 container (host runtime, not served here): one JavaScript API call (action and parameters) sent to the plugins.
package com.alipay.mobile.h5container.api;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public class H5Event {
    public enum Error {
        NONE(0),
        NOT_FOUND(1),
        INVALID_PARAM(2),
        UNKNOWN_ERROR(3),
        FORBIDDEN(4);

        private final int code;

        Error(int code) {
            this.code = code;
        }

        public int code() {
            return code;
        }
    }

    private final String action;
    private final JSONObject param;
    private final H5CoreNode target;
    private final Activity activity;

    public H5Event(String action, JSONObject param, H5CoreNode target, Activity activity) {
        this.action = action;
        this.param = param;
        this.target = target;
        this.activity = activity;
    }

    public String getAction() {
        return action;
    }

    public JSONObject getParam() {
        return param;
    }

    public H5CoreNode getTarget() {
        return target;
    }

    /** The page the event came from, or null when it came from elsewhere. */
    public H5Page getH5page() {
        return target instanceof H5Page ? (H5Page) target : null;
    }

    public Activity getActivity() {
        return activity;
    }

    @Override
    public String toString() {
        return "H5Event{action=" + action + ", param=" + param + "}";
    }
}
